package app.glide;

import android.content.Intent;

import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.WxPrePayBean;
import ai.cyvato.dub.ui.activity.MainActivity;
import ai.cyvato.dub.ui.activity.SplashActivity;
import ai.cyvato.dub.ui.activity.common.BaseActivity;

import app.util.ToastUtils;

import ai.cyvato.dub.ui.activity.mine.MinePointActivity;
import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;
import app.mine.MinePersonalPointCallback;
import app.mine.MinePointPayCallback;
import app.vip.handlers.VipLevelCallback;
import task.VipTask;

/**
 * One Runnable for several UI steps: the constructor's argument type picks the step.
 */
public class RefreshRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /** A request failed on the network: tell the user. */
    public RefreshRunnable(BaseActivity.NetworkCallback callback) {
        this(0, callback);
    }

    /** The splash is done: open the main screen and close the splash. */
    public RefreshRunnable(SplashActivity activity) {
        this(1, activity);
    }

    /** The server refused a prepay and said why. */
    public RefreshRunnable(WxPrePayBean bean) {
        this(2, bean);
    }

    private RefreshRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ToastUtils.showToast(DubApp.instance, R.string.si_base_net_fail);
                break;
            case 1:
                SplashActivity splash = (SplashActivity) target;
                splash.startActivity(new Intent(splash, MainActivity.class));
                splash.finish();
                break;
            case 2:
                ToastUtils.showToastText(((WxPrePayBean) target).detail_reason);
                break;
            case 110: {
                // the VIP and SVIP plans are in: show the tier's list and select a plan
                VipOpenActivity vip = ((app.vip.handlers.PointMealCallback) target).activity;
                VipOpenActivity.switchMealType(vip, vip.mealType);
                VipOpenActivity.loadMealList(vip, new VipTask(vip.pagerListener));
                break;
            }
            case 111:
                ((VipLevelCallback) target).activity.onLevelRead(((VipLevelCallback) target).level);
                break;
            case 112: {
                MinePointActivity points = ((MinePersonalPointCallback) target).activity;
                points.pointsView.setText(String.valueOf(points.points));
                points.pointAdapter.userPoints = points.points;
                points.pointAdapter.notifyDataSetChanged();
                break;
            }
            case 113:
                ToastUtils.showToast(DubApp.instance, R.string.tv_point_change_success);
                ((MinePointPayCallback) target).activity.requestPoints();
                break;
            case 114: {
                MinePointActivity points = ((app.mine.PointMealCallback) target).activity;
                points.pointAdapter.meals = points.meals;
                points.pointAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /** The VIP screen's plans are loaded. */
    public RefreshRunnable(app.vip.handlers.PointMealCallback callback) {
        this(110, callback);
    }

    /** The level read again after a payment: show it. */
    public RefreshRunnable(VipLevelCallback callback) {
        this(111, callback);
    }

    /** The points screen read the user's points: show them and which packages they buy. */
    public RefreshRunnable(MinePersonalPointCallback callback) {
        this(112, callback);
    }

    /** A package was bought with points: say so and read the points again. */
    public RefreshRunnable(MinePointPayCallback callback) {
        this(113, callback);
    }

    /** The points screen's packages are loaded. */
    public RefreshRunnable(app.mine.PointMealCallback callback) {
        this(114, callback);
    }
}
