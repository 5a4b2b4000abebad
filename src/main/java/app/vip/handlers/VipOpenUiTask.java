/*
 * Runnable carrying one UI step for PrePayCallback, chosen by kind: 0 and 3 to 6 close the loading
 * dialog through PrePayCallback.dismissDialog, 1 shows the server-error toast, 2 opens the kefu
 * dialog, 7 closes the loading dialog directly, and any other kind, such as the 8 posted on
 * logout, closes it and finishes the activity.
 */
package app.vip.handlers;

import ai.cyvato.dub.R;

import app.dialog.ConfirmDialog;
import app.util.ToastUtils;

/** UI steps of the prepay request, selected by kind. */
public final class VipOpenUiTask implements Runnable {

    public final int kind;
    public final PrePayCallback parent;

    public VipOpenUiTask(PrePayCallback parent, int mode) {
        this.kind = mode;
        this.parent = parent;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PrePayCallback.dismissDialog(this.parent);
                break;
            case 1:
                ToastUtils.showToastText(this.parent.activity.getString(R.string.txt_server_error));
                break;
            case 2:
                // The kefu dialog is created once, with the worker handler and a
                // KefuDialogCallback, and kept on the activity for reuse.
                if (this.parent.activity.kefuDialog == null) {
                    this.parent.activity.kefuDialog = new ConfirmDialog(this.parent.activity.selfRef, this.parent.activity.workerHandler, new KefuDialogCallback(this.parent.activity), false);
                }
                // Icon, title and cancel text are set again on every run, so a reused dialog
                // always shows the no-account content with a cancel button and no message.
                this.parent.activity.kefuDialog.iconResId = R.drawable.ic_kefu;
                this.parent.activity.kefuDialog.title = this.parent.activity.getString(R.string.string_no_account);
                this.parent.activity.kefuDialog.showCancel = true;
                this.parent.activity.kefuDialog.cancelText = this.parent.activity.getString(R.string.string_cancel);
                this.parent.activity.kefuDialog.showMessage = false;
                if (!this.parent.activity.kefuDialog.isShowing()) {
                    this.parent.activity.kefuDialog.show();
                }
                break;
            case 3:
                PrePayCallback.dismissDialog(this.parent);
                break;
            case 4:
                PrePayCallback.dismissDialog(this.parent);
                break;
            case 5:
                PrePayCallback.dismissDialog(this.parent);
                break;
            case 6:
                PrePayCallback.dismissDialog(this.parent);
                break;
            case 7:
                if (this.parent.activity.loadingDialog != null && this.parent.activity.loadingDialog.isShowing()) {
                    this.parent.activity.loadingDialog.dismiss();
                }
                break;
            default:
                // Besides kind 8 from onLogout, this branch also catches any unexpected kind,
                // which then ends the activity too.
                if (this.parent.activity.loadingDialog != null && this.parent.activity.loadingDialog.isShowing()) {
                    this.parent.activity.loadingDialog.dismiss();
                }
                this.parent.activity.finish();
                break;
        }
    }
}
