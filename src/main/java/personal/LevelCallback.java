package personal;

import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.personal.PersonalCenterActivity;

import app.dub.callback.ResponseTask;
import com.alibaba.fastjson.util.TypeUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * The personal centre's user_level reply: phone and WeChat state are shown by ResponseTask, a
 * refusal is told with the service's message.
 */
public class LevelCallback extends BaseActivity.NetworkCallback {
    public final PersonalCenterActivity activity;

    public LevelCallback(PersonalCenterActivity activity) {
        // NetworkCallback is an inner class of BaseActivity
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        if (TypeUtils.castToInt(jsonObject.get("code")) == 0) {
            activity.runOnUiThread(new ResponseTask(this, jsonObject));
        } else {
            activity.runOnUiThread(new ResponseTask(this, jsonObject.getString("msg")));
        }
    }
}
