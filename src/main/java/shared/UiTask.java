package shared;

import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.common.BaseActivity;

import app.util.ToastUtils;
import fragment2.DeleteResultCallback;
import fragment2.RenameResultCallback;
import fragment2.ActivityApiCallback;
import fragment2.DubEditFragment;

/**
 * One Runnable for several UI steps of the tab pages: the constructor's argument type picks the
 * step.
 */
public class UiTask implements Runnable {
    public final int kind;
    public final Object target;

    /** A request failed on the network: tell the user. */
    public UiTask(BaseActivity.NetworkCallback callback) {
        this(0, callback);
    }

    private UiTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ToastUtils.showToast(DubApp.instance, R.string.si_base_net_fail);
                break;
            case 7:
                ((ActivityApiCallback) target).host.refreshLayout.setRefreshing(false);
                break;
            case 40:
                ((DubEditFragment) target).refreshLayout.setRefreshing(false);
                break;
            case 90:
                ((fragment2.UserLevelSaveCallback) target).host.refreshUser();
                break;
            case 250:
                ToastUtils.showToast(DubApp.instance, R.string.tv_delete_success);
                ((DeleteResultCallback) target).host.refresh();
                break;
            case 251:
                ((RenameResultCallback) target).host.refresh();
                break;
        }
    }

    /** The voice library's model types did not load: stop its pull-to-refresh spinner. */
    public UiTask(ActivityApiCallback callback) {
        this(7, callback);
    }

    /** The dub page's pull-to-refresh spinner has turned long enough: stop it. */
    public UiTask(DubEditFragment fragment) {
        this(40, fragment);
    }

    /** The mine page's level and end time were stored: show them. */
    public UiTask(fragment2.UserLevelSaveCallback callback) {
        this(90, callback);
    }

    /** A project was deleted: say so and reload the list. */
    public UiTask(DeleteResultCallback callback) {
        this(250, callback);
    }

    /** A project was renamed: reload the list. */
    public UiTask(RenameResultCallback callback) {
        this(251, callback);
    }
}
