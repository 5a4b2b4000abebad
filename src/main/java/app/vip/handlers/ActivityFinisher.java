package app.vip.handlers;

import ai.cyvato.dub.bean.PointMealBean;
import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;

import app.dub.adapter.PointMealSelectAdapter;
import dialog.ActionDialog;

/**
 * Handles three listener roles: ActionDialog result and title back-click finish the enclosing
 * VipOpenActivity; the plan list's selection goes to the activity.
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
     * This single onClick serves the dialog and the title, so both finish the activity.
     */
    @Override
    public void onClick() {
        this.activity.finish();
    }

    @Override
    public void onSelected(int position, PointMealBean meal) {
        this.activity.onMealSelected(position, meal);
    }
}
