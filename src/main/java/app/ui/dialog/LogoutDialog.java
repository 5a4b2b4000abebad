package app.ui.dialog;

import ai.cyvato.dub.R;

import android.content.Context;

import personal.PersonalClickListener;

/**
 * Asks before signing out of the personal centre; the listener signs out or closes the dialog.
 */
public class LogoutDialog extends app.dialog.ConfirmDialog {

    public LogoutDialog(Context context, PersonalClickListener listener) {
        super(context, null, listener, true);
        this.title = context.getString(R.string.tv_logout);
        this.message = context.getString(R.string.logout_confirm_tip);
        this.cancelText = context.getString(R.string.tv_cancel);
        this.showMessage = true;
        this.showCancel = true;
        confirmButton.setText(R.string.tv_ok);
    }
}
