package callback;

import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.common.BaseActivity;

import app.util.ToastUtils;

/**
 * BaseActivity's posted steps. Kind 0: the click cool-down is over. Kind 1: tells the user the
 * account was logged out by the server.
 */
public class UiRunnable implements Runnable {
    public final BaseActivity activity;
    public final int kind;

    public UiRunnable(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.inCooldown = false;
        } else {
            ToastUtils.showToast(activity, R.string.si_force_logout);
        }
    }
}
