package app.ui.dialog;

import ai.cyvato.dub.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.util.ToastUtils;

/**
 * Card-code redemption: an input, a confirm and a close button. An empty code is refused here;
 * any other code goes to the listener, which sends it to the server.
 */
public class SecretCardDialog extends Dialog {
    public final Listener listener;
    public EditText codeInput;

    public SecretCardDialog(Context context, Listener listener) {
        super(context, R.style.DialogStyle);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_secret_card);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the two buttons close it, so the screen behind never stays open without it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        codeInput = findViewById(R.id.et_secret_card);
        findViewById(R.id.tv_secret_card_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToastText(getContext().getString(R.string.tv_secret_card_error1));
                    return;
                }
                listener.onConfirm(code);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
    }

    public interface Listener {
        void onConfirm(String code);

        void onCancel();
    }
}
