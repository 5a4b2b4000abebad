/*
 * Handles the server reply for the user's level on VipOpenActivity. A code-0 reply with data is
 * parsed into level; any other reply posts its msg as a toast. Each path, including failure, parse
 * errors and logout, posts a RefreshRunnable holding this callback to the activity.
 */
package app.vip.handlers;

import ai.cyvato.dub.bean.UserLevelBean;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;

import app.dub.callback.JsonLogger;
import app.dub.callback.ToastRunnable;
import app.glide.RefreshRunnable;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

/** The user's level read again after WeChat reported a payment. */
public class VipLevelCallback extends BaseActivity.NetworkCallback {
    public final VipOpenActivity activity;
    /**
     * Stays null unless a code-0 reply with non-null data parses, so anything reading it must
     * allow for null.
     */
    public UserLevelBean level;

    public VipLevelCallback(VipOpenActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        JsonLogger.logJson("getUserLevel onResult: ", response, activity.tag);
        try {
            // Both conditions must hold: code 0 with null data still takes the toast branch, and a
            // missing code throws into the catch.
            if (TypeUtils.castToInt(response.get("code")) == 0 && response.getString("data") != null) {
                level = JSON.parseObject(response.getString("data"), UserLevelBean.class);
            } else {
                VipOpenActivity.postTask(activity, new ToastRunnable(response.getString("msg"), 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Sits in finally so the RefreshRunnable is posted even when the code cannot be read
            // or parsing throws.
            VipOpenActivity.postTask(activity, new RefreshRunnable(this));
        }
    }

    @Override
    public void onFailure(String msg) {
        super.onFailure(msg);
        VipOpenActivity.postTask(activity, new RefreshRunnable(this));
    }

    @Override
    public void onLogout(JSONObject response) {
        // The refresh is queued in the logout path too, ahead of the base class's logout handling.
        VipOpenActivity.postTask(activity, new RefreshRunnable(this));
        super.onLogout(response);
    }
}
