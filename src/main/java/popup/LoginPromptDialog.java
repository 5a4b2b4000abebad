package popup;

import ai.cyvato.dub.R;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Asks a user without a bound phone to bind one before buying: confirm hands on to the listener's
 * showLoadingDialog (the bind-phone dialog), cancel to its cancel; either closes the prompt.
 */
public class LoginPromptDialog extends Dialog implements View.OnClickListener {
    public final LoginPromptListener listener;

    public LoginPromptDialog(Context context, LoginPromptListener listener) {
        super(context, R.style.DialogStyle);
        this.listener = listener;
        setContentView(R.layout.dialog_login_prompt);
        findViewById(R.id.tv_prompt_confirm).setOnClickListener(this);
        findViewById(R.id.tv_prompt_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.tv_prompt_confirm) {
            listener.showLoadingDialog();
        } else {
            listener.cancel();
        }
    }

    public interface LoginPromptListener {
        void cancel();

        void showLoadingDialog();
    }
}
