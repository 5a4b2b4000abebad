/*
 * Receives the point-exchange meal list or an error from PointChangeMealManager and updates the
 * point screen. A success rebuilds activity.meals and posts a refresh; an error posts a toast with
 * the error text.
 */
package app.mine;

import ai.cyvato.dub.bean.PointMealBean;
import ai.cyvato.dub.ui.activity.mine.MinePointActivity;

import app.dub.callback.PointChangeMealManager;
import app.dub.callback.ToastRunnable;
import app.glide.RefreshRunnable;

import java.util.List;

public class PointMealCallback implements PointChangeMealManager.PointChangeMealCallback {
    public final MinePointActivity activity;

    public PointMealCallback(MinePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<PointMealBean> result) {
        // Clearing first makes each success replace the list instead of appending to it.
        activity.meals.clear();
        for (int i = 0; i < result.size(); i++) {
            PointMealBean bean = result.get(i);
            // Meals whose BenefitAccumulateNum is -1 are dropped; for example, values 10, -1 and 0
            // leave two meals, 10 and 0.
            if (bean.BenefitAccumulateNum != -1) {
                activity.meals.add(bean);
            }
        }
        MinePointActivity.postRunnable(activity, new RefreshRunnable(this));
    }

    @Override
    public void onError(String errorInfo) {
        MinePointActivity.postRunnable(activity, new ToastRunnable(errorInfo, 6));
    }

    /**
     * Nothing runs when the request fails on the network. Success and errors post their own UI work.
     */
    @Override
    public void onFailure() {
    }
}
