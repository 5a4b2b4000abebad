package app.vip.handlers;

import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;

import app.dub.adapter.PointMealSelectAdapter;
import dialog.ActionDialog;

/**
 * Handles three listener roles: ActionDialog result, title back-click and adapter
 * callback; each simply finishes the enclosing VipOpenActivity.
 */
public final class ActivityFinisher implements ActionDialog.ActionListener, GeneralTitleLayout.TitleClickListener, PointMealSelectAdapter.SelectListener {

    public final VipOpenActivity activity;

    /**
     * mode is not stored, so every instance behaves the same.
     */
    public ActivityFinisher(VipOpenActivity activity, int mode) {
        this.activity = activity;
    }

    /**
     * This single onClick serves all three interfaces, so each of them finishes the activity.
     */
    @Override
    public void onClick() {
        this.activity.finish();
    }
}
