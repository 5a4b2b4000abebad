package vip;

import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;

import app.dub.callback.PointChangeMealManager;
import app.vip.handlers.PointMealCallback;

/** First load of the VIP screen: the benefit catalogue, split into the VIP and SVIP plans. */
public class VipInitTask implements Runnable {
    public final VipOpenActivity activity;

    public VipInitTask(VipOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PointChangeMealManager.requestMeals(new PointMealCallback(activity));
    }
}
