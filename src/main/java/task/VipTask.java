package task;

import ai.cyvato.dub.bean.PointMealBean;
import ai.cyvato.dub.bean.VipMealEnum;
import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;

import java.util.List;

import vip.VipPagerListener;

/**
 * UI steps of the VIP screen's tier pager. Built with the activity: turn the pager to the current
 * tier (a coupon for SVIP). Built with the pager listener: after the plan list of the tier is
 * filled, select the plan a coupon points at, else the first, which checks its price.
 */
public class VipTask implements Runnable {
    public final VipOpenActivity activity;
    public final VipPagerListener listener;

    public VipTask(VipPagerListener listener) {
        this.listener = listener;
        this.activity = listener.activity;
    }

    public VipTask(VipOpenActivity activity) {
        this.listener = null;
        this.activity = activity;
    }

    @Override
    public void run() {
        VipOpenActivity a = activity;
        if (listener == null) {
            a.pagerView.scrollToPosition(a.mealType);
            return;
        }
        boolean vip = a.mealType == VipMealEnum.VIP.getType();
        List<PointMealBean> meals = vip ? a.vipMeals : a.svipMeals;
        if (meals.isEmpty()) {
            a.dismissLoading();
            return;
        }
        int jumpTo = vip ? a.vipJumpToSec : a.svipJumpToSec;
        int position = 0;
        for (int i = 0; i < meals.size(); i++) {
            if (meals.get(i).ID == jumpTo) {
                position = i;
            }
        }
        a.onMealSelected(position, meals.get(position));
    }
}
