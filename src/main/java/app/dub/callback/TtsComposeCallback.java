/*
 * Handles the reply to a TTS compose request and posts every outcome to the UI thread through the
 * manager's view. Code 0 with data parses a TtsComposeResultBean and posts it through
 * ResponseTask. A failing code with data shows its detail_reason and ends the request, or toasts
 * the message when no reason is given; a reply without data toasts the message. Parse errors,
 * logout and network failures each post a task that calls onRequestFinished when a listener is
 * set, so every outcome except success ends that way.
 */
package app.dub.callback;

import ai.cyvato.dub.bean.TtsComposeResultBean;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import app.glide.RefreshRunnable;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public class TtsComposeCallback extends BaseActivity.NetworkCallback {

    public final DubComposeManager manager;

    // Activity this callback belongs to, used to reach the UI thread.
    private final BaseActivity activity;

    public TtsComposeCallback(DubComposeManager controller, BaseActivity baseActivity) {
        baseActivity.super();
        this.manager = controller;
        this.activity = baseActivity;
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        JsonLogger.logJson("getTtsComposeList onResult: ", jsonObject, "DubComposeManager");
        try {
            int code = TypeUtils.castToInt(jsonObject.get("code"));
            String msg = jsonObject.getString("msg");
            if (code == 0 && jsonObject.getString("data") != null) {
                this.manager.view.post(new ResponseTask(this,JSON.parseObject(jsonObject.getString("data"), TtsComposeResultBean.class)));
            } else if (jsonObject.getString("data") != null) {
                JSONObject dataObject = JSON.parseObject(jsonObject.getString("data"));
                if (dataObject.getString("detail_reason") != null) {
                    String detailReason = dataObject.getString("detail_reason");
                    // An empty detail_reason skips the toast but still ends the request.
                    if (!TextUtils.isEmpty(detailReason)) {
                        this.manager.view.post(new ToastRunnable(detailReason,0));
                    }
                    this.manager.view.post(new ComposeStateTask(this,0));
                } else {
                    this.manager.view.post(new ToastTask(this,msg,1));
                }
            } else {
                this.manager.view.post(new ToastTask(this,msg,2));
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.manager.view.post(new ComposeStateTask(this,1));
        }
    }

    @Override
    public void onLogout(JSONObject jsonObject) {
        this.manager.view.post(new ComposeStateTask(this,2));
        super.onLogout(jsonObject);
    }

    @Override
    public void onFailure(String message) {
        // RefreshRunnable is sent through the activity and the toast task through the view; both
        // run on the UI thread.
        this.activity.runOnUiThread(new RefreshRunnable(this));
        Log.i("DubComposeManager", "onFailure: " + message);
        this.manager.view.post(new ToastTask(this,message,0));
    }
}
