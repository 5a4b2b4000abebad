package app.glide;

import android.content.Intent;

import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.WxPrePayBean;
import ai.cyvato.dub.ui.activity.MainActivity;
import ai.cyvato.dub.ui.activity.SplashActivity;
import ai.cyvato.dub.ui.activity.common.BaseActivity;

import app.dub.callback.LastComposeCallback;
import app.dub.callback.NoviceGiftManager;
import app.util.ToastUtils;
import fragment2.DubEditFragment;
import fragment2.SoundSelectFragment;

import ai.cyvato.dub.ui.activity.login.LoginActivity;
import ai.cyvato.dub.ui.activity.personal.PersonalCenterActivity;
import app.dub.callback.HttpClient;
import app.dub.callback.LoginManager;
import app.login.LoginCodeCallback;
import app.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import personal.LevelCallback;
import sdk.SdkInitializer;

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
            case 7:
                ((SoundSelectFragment) target).loadContent();
                break;
            case 40:
                ((DubEditFragment) target).onLoadFailed();
                break;
            case 41: {
                LastComposeCallback callback = (LastComposeCallback) target;
                DubEditFragment editor = (DubEditFragment) callback.manager.listener;
                if (editor == null) break;
                if (callback.refresh) editor.onRequestFinished();
                else editor.onLastResultFailed();
                break;
            }
            case 90:
                ai.cyvato.dub.ui.activity.mine.MineSecretCardActivity card = (ai.cyvato.dub.ui.activity.mine.MineSecretCardActivity) target;
                if (!card.secretCardDialog.isShowing()) {
                    card.secretCardDialog.show();
                }
                break;
            case 140:
                SdkInitializer.init((DubApp) target);
                break;
            case 141: {
                LoginActivity login = ((LoginCodeCallback) target).activity;
                ToastUtils.showToast(login, R.string.tv_login_code_send_success_toast);
                login.countdown = 60;
                login.refreshButtons();
                login.workerHandler.postDelayed(login.loginUiTask, 1000);
                break;
            }
            case 142: {
                LoginActivity login = (LoginActivity) target;
                if (--login.countdown > 0) login.workerHandler.postDelayed(login.loginUiTask, 1000);
                login.refreshButtons();
                break;
            }
            case 143: {
                LoginActivity login = (LoginActivity) target;
                login.runOnUiThread(() -> {
                    if (login.loginPresenter != null && login.loginPresenter.isShowing()) login.loginPresenter.dismiss();
                    login.setResult(android.app.Activity.RESULT_OK);
                    login.finish();
                });
                break;
            }
            case 144: {
                PersonalCenterActivity personal = (PersonalCenterActivity) target;
                personal.userInfo = LoginManager.getInstance().getUser();
                Glide.with(personal).load(AppUtils.isZeroValue(personal.userInfo.face) ? Integer.valueOf(R.drawable.local_face) : personal.userInfo.face)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(personal.avatarImage);
                if (personal.userInfo.loginType == 0) personal.nicknameText.setText(R.string.personal_center_normal_name);
                else personal.nicknameText.setText(personal.userInfo.nickname);
                HttpClient.getInstance().get("https://api.voiceapp.example/api/user_level", new LevelCallback(personal));
                break;
            }
            case 350: {
                // the VIP and SVIP plans are in: show the tier's list and select a plan
                VipOpenActivity vip = ((app.vip.handlers.PointMealCallback) target).activity;
                VipOpenActivity.switchMealType(vip, vip.mealType);
                VipOpenActivity.loadMealList(vip, new VipTask(vip.pagerListener));
                break;
            }
            case 351:
                ((VipLevelCallback) target).activity.onLevelRead(((VipLevelCallback) target).level);
                break;
            case 352: {
                MinePointActivity points = ((MinePersonalPointCallback) target).activity;
                points.pointsView.setText(String.valueOf(points.points));
                points.pointAdapter.userPoints = points.points;
                points.pointAdapter.notifyDataSetChanged();
                break;
            }
            case 353:
                ToastUtils.showToast(DubApp.instance, R.string.tv_point_change_success);
                ((MinePointPayCallback) target).activity.requestPoints();
                break;
            case 354: {
                MinePointActivity points = ((app.mine.PointMealCallback) target).activity;
                points.pointAdapter.meals = points.meals;
                points.pointAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /** The voice library knows its category tabs: go on to the voice list. */
    public RefreshRunnable(SoundSelectFragment fragment) {
        this(7, fragment);
    }

    /** The gift claim's reply could not be read: the dub page ends the claim as failed. */
    public RefreshRunnable(NoviceGiftManager.Listener listener) {
        this(40, listener);
    }

    /** The quota request met a logged-out user: the dub page ends that request. */
    public RefreshRunnable(LastComposeCallback callback) {
        this(41, callback);
    }

    /** The card screen is up: open the card-code dialog. */
    public RefreshRunnable(ai.cyvato.dub.ui.activity.mine.MineSecretCardActivity activity) {
        this(90, activity);
    }

    /** Consent is on record: start the analytics SDK in the background. */
    public RefreshRunnable(DubApp app) {
        this(140, app);
    }

    /** The SMS code is on its way: say so and start the 60 s countdown on the send button. */
    public RefreshRunnable(LoginCodeCallback callback) {
        this(141, callback);
    }

    /** One second of the send-code countdown (posted by the activity's loginUiTask). */
    public RefreshRunnable(LoginActivity activity, Runnable tick) {
        this(142, activity);
    }

    /** Shown the login success for a moment: close the login screen (from the worker thread). */
    public RefreshRunnable(LoginActivity activity) {
        this(143, activity);
    }

    /** The user's data changed: show the stored user again and ask the service for the rest. */
    public RefreshRunnable(PersonalCenterActivity activity) {
        this(144, activity);
    }

    /** The VIP screen's plans are loaded. */
    public RefreshRunnable(app.vip.handlers.PointMealCallback callback) {
        this(350, callback);
    }

    /** The level read again after a payment: show it. */
    public RefreshRunnable(VipLevelCallback callback) {
        this(351, callback);
    }

    /** The points screen read the user's points: show them and which packages they buy. */
    public RefreshRunnable(MinePersonalPointCallback callback) {
        this(352, callback);
    }

    /** A package was bought with points: say so and read the points again. */
    public RefreshRunnable(MinePointPayCallback callback) {
        this(353, callback);
    }

    /** The points screen's packages are loaded. */
    public RefreshRunnable(app.mine.PointMealCallback callback) {
        this(354, callback);
    }
}
