/*
 * Handles the two buttons of the VIP benefits dialog for DubEditFragment. Each button first closes
 * the dialog if it is showing and then opens a screen: cancel opens VipOpenActivity and confirm
 * opens MineSecretCardActivity.
 */
package fragment2;

import ai.cyvato.dub.ui.activity.mine.MineSecretCardActivity;
import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;

import android.app.Dialog;
import android.content.Intent;

import app.dialog.VipEquityDialog;

public class MembershipDialogCallback implements VipEquityDialog.VipEquityDialogListener {
    public final DubEditFragment target;

    public MembershipDialogCallback(final DubEditFragment target) {
        this.target = target;
    }

    @Override
    public void onCancelClick() {
        final Dialog vipDialog = this.target.vipDialog;
        if (vipDialog != null && vipDialog.isShowing()) {
            this.target.vipDialog.dismiss();
        }
        // Cancel does more than close the dialog: it also starts an activity.
        final Intent intent = new Intent(this.target.activity, VipOpenActivity.class);
        this.target.startActivity(intent);
    }

    @Override
    public void onConfirmClick() {
        final Dialog vipDialog = this.target.vipDialog;
        if (vipDialog != null && vipDialog.isShowing()) {
            this.target.vipDialog.dismiss();
        }
        // The intent is started from the fragment, with the fragment's activity as the context.
        final Intent intent = new Intent(this.target.activity, MineSecretCardActivity.class);
        this.target.startActivity(intent);
    }
}
