/*
 * Handles the two buttons of the activity's kefu ConfirmDialog; both close it, and confirm also
 * asks ConstantDataManager for the mini_kefu_path constant, passing the activity's main handler
 * and the activity itself to receive the result.
 */
package app.vip.handlers;

import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;

import app.dub.callback.ConstantDataManager;
import app.dialog.ConfirmDialog;

/** Callback for the kefu contact dialog: hides the dialog and, on confirm, opens the mini-app customer-service path. */
public class KefuDialogCallback implements ConfirmDialog.ConfirmDialogListener {

    public final VipOpenActivity activity;

    public KefuDialogCallback(VipOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick() {
        // The null and isShowing guard lets this run whether the dialog was never built or is
        // already closed.
        if (this.activity.kefuDialog != null && this.activity.kefuDialog.isShowing()) {
            this.activity.kefuDialog.dismiss();
        }
        ConstantDataManager.getInstance().getConstantByType("mini_kefu_path", this.activity.mainHandler, this.activity, true);
    }

    @Override
    public void onCancelClick() {
        if (this.activity.kefuDialog != null && this.activity.kefuDialog.isShowing()) {
            this.activity.kefuDialog.dismiss();
        }
    }
}
