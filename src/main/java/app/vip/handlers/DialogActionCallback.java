/*
 * Bridges the login-prompt dialog to the VIP activity: its confirm hook opens a bind-phone dialog
 * on the activity, while cancel does nothing.
 */
package app.vip.handlers;

import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;

import app.ui.dialog.BindPhoneDialog;
import popup.LoginPromptDialog;

/** Callback for the login-prompt dialog: confirming shows the bind-phone dialog. */
public class DialogActionCallback implements LoginPromptDialog.LoginPromptListener {

    public final VipOpenActivity activity;

    public DialogActionCallback(VipOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void showLoadingDialog() {
        // A fresh BindPhoneDialog replaces the field on each call, built from the activity's
        // selfRef.
        this.activity.bindPhoneDialog = new BindPhoneDialog(this.activity.selfRef);
        this.activity.bindPhoneDialog.show();
    }
}
