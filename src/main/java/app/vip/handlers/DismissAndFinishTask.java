package app.vip.handlers;

import ai.cyvato.dub.ui.activity.vip.PriceCheckCallback;

/**
 * UI task of the price-check callback. Kind 0 dismisses the loading dialog and finishes the
 * activity, kind 1 dismisses it and resets the coupon price; other kinds only dismiss it.
 */
public final class DismissAndFinishTask implements Runnable {

    public final int kind;
    public final PriceCheckCallback owner;

    public DismissAndFinishTask(PriceCheckCallback owner, int mode) {
        this.kind = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Kinds 2, 3 and any unknown value share the dismiss-only path.
        switch (kind) {
            case 0:
                // The null and isShowing checks let this run when the dialog was never created or
                // is already closed.
                if (this.owner.activity.loadingDialog != null && this.owner.activity.loadingDialog.isShowing()) {
                    this.owner.activity.loadingDialog.dismiss();
                }
                // finish runs even when no dialog was showing.
                this.owner.activity.finish();
                break;
            case 1:
                if (this.owner.activity.loadingDialog != null && this.owner.activity.loadingDialog.isShowing()) {
                    this.owner.activity.loadingDialog.dismiss();
                }
                // The coupon is reset only after the dialog is dismissed.
                this.owner.activity.applyCoupon(false, true, -1);
                break;
            case 2:
                PriceCheckCallback.dismissDialog(this.owner);
                break;
            case 3:
                PriceCheckCallback.dismissDialog(this.owner);
                break;
            default:
                PriceCheckCallback.dismissDialog(this.owner);
                break;
        }
    }

}
