/*
 * Handles the server's answer to a request for the latest compose result, and hands each outcome
 * to the UI thread through the manager's view. A code of 0 with data parses a
 * LastComposeResultBean, caches it in ComposeAvailability when it is not null, and posts it. Any
 * other code posts the server message instead. A parse error or a network failure posts a
 * ResultStateTask, whose refresh flag decides which listener method ends the request.
 */
package app.dub.callback;

import ai.cyvato.dub.bean.LastComposeResultBean;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import app.glide.RefreshRunnable;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

import com.alibaba.fastjson.JSONObject;

public class LastComposeCallback extends BaseActivity.NetworkCallback {

    public final boolean refresh;

    public final DubComposeManager manager;

    // Activity this callback belongs to, used to reach the UI thread.
    private final BaseActivity activity;

    public LastComposeCallback(DubComposeManager controller, BaseActivity baseActivity, boolean refresh) {
        baseActivity.super();
        this.manager = controller;
        this.refresh = refresh;
        this.activity = baseActivity;
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        JsonLogger.logJson("onResult: ", jsonObject, "DubComposeManager");
        try {
            int code = TypeUtils.castToInt(jsonObject.get("code"));
            String msg = jsonObject.getString("msg");
            if (code == 0 && jsonObject.getString("data") != null) {
                LastComposeResultBean lastComposeResultBean = JSON.parseObject(jsonObject.getString("data"), LastComposeResultBean.class);
                // The getInstance call only makes sure the holder exists. The result goes into its
                // static latestResult field, and a null bean leaves the previous result in place.
                ComposeAvailability.getInstance();
                if (lastComposeResultBean != null) {
                    ComposeAvailability.latestResult = lastComposeResultBean;
                }
                this.manager.view.post(new ComposeResultTask(this,lastComposeResultBean,this.refresh));
                return;
            }
            this.manager.view.post(new ComposeResultTask(this,this.refresh,msg));
        } catch (Exception e) {
            e.printStackTrace();
            this.manager.view.post(new ResultStateTask(this,this.refresh,0));
        }
    }

    @Override
    public void onLogout(JSONObject jsonObject) {
        this.manager.view.post(new RefreshRunnable(this));
        super.onLogout(jsonObject);
    }

    @Override public void onFailure(String message) {
        this.activity.runOnUiThread(new RefreshRunnable((BaseActivity.NetworkCallback) this));
        // Type 1 marks a network failure and type 0, above, a parse error; ResultStateTask handles
        // both in the same way.
        this.manager.view.post(new ResultStateTask(this,this.refresh,1));
    }
}
