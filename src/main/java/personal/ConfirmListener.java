package personal;

import ai.cyvato.dub.Constant;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.personal.PersonalCenterActivity;

import app.dialog.ConfirmDialog;
import app.dub.callback.HttpClient;
import app.dub.callback.LoginManager;
import app.util.ToastUtils;
import com.alibaba.fastjson.util.TypeUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * The cancel-account dialog: confirm asks the service to cancel the account; once it has, the
 * stored user is cleared, the observers are told and the personal centre closes.
 */
public class ConfirmListener extends BaseActivity.NetworkCallback implements ConfirmDialog.Listener {
    public final PersonalCenterActivity activity;

    public ConfirmListener(PersonalCenterActivity activity) {
        // NetworkCallback is an inner class of BaseActivity
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onConfirmClick() {
        activity.clearDialogs();
        HttpClient.getInstance().post("https://api.voiceapp.example/api/cancel_account", "{}", this, -1);
    }

    @Override
    public void onCancelClick() {
        activity.clearDialogs();
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        activity.runOnUiThread(() -> {
            if (TypeUtils.castToInt(jsonObject.get("code")) != 0) {
                ToastUtils.showToastText(jsonObject.getString("msg"));
                return;
            }
            LoginManager.getInstance().clearUser();
            LoginManager.getInstance().notifyEvent(Constant.OBSERVER_EVENT.OBSERVER_EVENT_LOGOUT_SUCCESS, null);
            activity.finish();
        });
    }
}
