/*
 * Handles the BGM list network reply. It logs the JSON, then posts either a ResponseTask carrying
 * the whole object or a toast of the server message through BgmListActivity.postToMain.
 */
package app.listener;

import ai.cyvato.dub.ui.activity.bgm.BgmListActivity;
import ai.cyvato.dub.ui.activity.common.BaseActivity;

import app.dub.callback.JsonLogger;
import app.dub.callback.ResponseTask;
import app.dub.callback.ToastRunnable;

import com.alibaba.fastjson.util.TypeUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * purpose: BGM 列表接口结果处理
 */
public class BgmResultCallback extends BaseActivity.NetworkCallback {

    public final BgmListActivity activity;

    public BgmResultCallback(BgmListActivity activity, BaseActivity baseActivity) {
        baseActivity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        JsonLogger.logJson("onResult: ", jsonObject, activity.tag);
        try {
            int code = TypeUtils.castToInt(jsonObject.get("code"));
            String msg = jsonObject.getString("msg");
            // Only code 0 with a present data field counts as success. For example,
            // {code:0,data:[...]} posts ResponseTask, while {code:2,msg:"x"} toasts "x".
            if (code == 0 && jsonObject.getString("data") != null) {
                BgmListActivity.postToMain(activity, new ResponseTask(this, jsonObject));
            } else {
                BgmListActivity.postToMain(activity, new ToastRunnable(msg, 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
