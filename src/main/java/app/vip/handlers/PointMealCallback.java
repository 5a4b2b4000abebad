/*
 * Receives the point-meal list, sorts it into the activity's two benefit lists and posts a UI
 * refresh; errors post a ResponseTask with the message, and failures log and close the loading
 * dialog.
 */
package app.vip.handlers;

import ai.cyvato.dub.bean.PointMealBean;
import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;

import android.util.Log;

import app.dub.callback.PointChangeMealManager;
import app.dub.callback.ResponseTask;
import app.glide.RefreshRunnable;

import java.util.List;

/** Callback for the point-meal request: splits the loaded meals by benefit id and refreshes the list. */
public class PointMealCallback implements PointChangeMealManager.PointChangeMealCallback {

    public final VipOpenActivity activity;

    public PointMealCallback(VipOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<PointMealBean> meals) {
        // Both lists are cleared first so a repeated load replaces the earlier meals rather than
        // appending to them.
        this.activity.benefitOneMeals.clear();
        this.activity.benefitTwoMeals.clear();
        for (PointMealBean meal : meals) {
            // Meals whose BenefitID is neither 1 nor 2 are dropped.
            if (meal.BenefitID == 1) {
                this.activity.benefitOneMeals.add(meal);
            } else if (meal.BenefitID == 2) {
                this.activity.benefitTwoMeals.add(meal);
            }
        }
        VipOpenActivity.postTask(this.activity, new RefreshRunnable(this));
    }

    @Override
    public void onError(String msg) {
        VipOpenActivity.postTask(this.activity, new ResponseTask(this, msg));
    }

    @Override
    public void onFailure() {
        Log.i(this.activity.tag, "onError: 1111");
        // Unlike the other two paths, the dialog is dismissed directly on the calling thread
        // instead of through postTask.
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
