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
import fragment2.DubEditActivity;
import fragment2.SoundSelectActivity;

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
                ((SoundSelectActivity) target).loadContent();
                break;
            case 40:
                ((DubEditActivity) target).onLoadFailed();
                break;
            case 41: {
                LastComposeCallback callback = (LastComposeCallback) target;
                DubEditActivity editor = (DubEditActivity) callback.manager.listener;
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
        }
    }

    /** The voice library knows its category tabs: go on to the voice list. */
    public RefreshRunnable(SoundSelectActivity fragment) {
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
}
