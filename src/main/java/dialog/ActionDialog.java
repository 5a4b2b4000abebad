package dialog;

import ai.cyvato.dub.R;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A dialog with a title, an optional input field (shown when a hint is given) and one action
 * button. The action dismisses the dialog, then calls the listener's onClick when it is an
 * ActionListener; the caller reads input itself.
 */
public class ActionDialog extends Dialog implements View.OnClickListener {
    public final Listener listener;
    public final TextView titleView;
    public final EditText input;
    public final TextView actionButton;

    public ActionDialog(Context context, String title, String hint, String action, Listener listener) {
        super(context, R.style.DialogStyle);
        this.listener = listener;
        setContentView(R.layout.dialog_action);
        titleView = findViewById(R.id.tv_title);
        input = findViewById(R.id.et_action_input);
        actionButton = findViewById(R.id.tv_action);
        titleView.setText(title);
        input.setHint(hint);
        input.setVisibility(hint == null ? View.GONE : View.VISIBLE);
        actionButton.setText(action);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener instanceof ActionListener) {
            ((ActionListener) listener).onClick();
        }
    }

    /** Whoever the dialog reports to. */
    public interface Listener {
    }

    /** A listener told when the action is taken. */
    public interface ActionListener extends Listener {
        void onClick();
    }
}
