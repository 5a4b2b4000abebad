package download;

import ai.cyvato.dub.bean.UserLevelBean;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.download.DownloadActivity;

import com.alibaba.fastjson.JSONObject;

import app.dub.callback.JsonLogger;
import app.dub.callback.ResponseTask;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

/**
 * The user_level reply for the download screen: with code 0 its level goes to ResponseTask case 7,
 * which locks or unlocks the downloads against the file's fee_type.
 */
public class DownloadCallback extends BaseActivity.NetworkCallback {
    public final DownloadActivity activity;

    public DownloadCallback(DownloadActivity activity, BaseActivity baseActivity) {
        baseActivity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        JsonLogger.logJson("getUserLevel onResult: ", json, activity.tag);
        if (TypeUtils.castToInt(json.get("code")) == 0 && json.getString("data") != null) {
            UserLevelBean bean = JSON.parseObject(json.getString("data"), UserLevelBean.class);
            activity.runOnUiThread(new ResponseTask(this, bean));
        }
    }
}
