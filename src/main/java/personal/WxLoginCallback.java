package personal;

import ai.cyvato.dub.Constant;
import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.personal.PersonalCenterActivity;

import app.dub.callback.LoginManager;
import app.dub.callback.ResponseTask;
import app.util.ToastUtils;
import com.alibaba.fastjson.util.TypeUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * The reply to binding WeChat to the signed-in phone account: on success the user's data is
 * reloaded (SET_USER_DATA event), otherwise the service's message is shown.
 */
public class WxLoginCallback extends BaseActivity.NetworkCallback {
    public final PersonalCenterActivity activity;

    public WxLoginCallback(PersonalCenterActivity activity) {
        // NetworkCallback is an inner class of BaseActivity
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        if (TypeUtils.castToInt(jsonObject.get("code")) == 0) {
            activity.runOnUiThread(() -> {
                ToastUtils.showToast(activity, R.string.tv_bind_success);
                LoginManager.getInstance().notifyEvent(Constant.OBSERVER_EVENT.OBSERVER_EVENT_SET_USER_DATA_SUCCESS, null);
            });
        } else {
            activity.runOnUiThread(new ResponseTask(this, jsonObject));
        }
    }
}
