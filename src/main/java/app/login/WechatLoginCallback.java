/*
 * Handles the reply to a WeChat login. On code 0 it reads uid, openid, token, avatarUrl, nickName,
 * level and endtime from data and stores them through LoginActivity.saveLoginInfo. Any other code
 * posts a ResponseTask with the response to the UI thread. Failure and success both clear
 * requesting.
 */
package app.login;

import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.login.LoginActivity;

import android.util.Log;

import app.dub.callback.ResponseTask;
import app.glide.RefreshRunnable;

import com.alibaba.fastjson.util.TypeUtils;

import com.alibaba.fastjson.JSONObject;

public class WechatLoginCallback extends BaseActivity.NetworkCallback {
    public final LoginActivity activity;

    public WechatLoginCallback(LoginActivity loginActivity) {
        // NetworkCallback is an inner class of BaseActivity
        loginActivity.super();
        this.activity = loginActivity;
    }

    @Override
    public void onFailure(String error) {
        // Failure posts a RefreshRunnable before clearing requesting, and the error text is not
        // logged here.
        this.activity.runOnUiThread(new RefreshRunnable(this));
        this.activity.requesting = false;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        this.activity.requesting = false;
    }

    @Override
    public void onResult(JSONObject response) {
        Log.e("123", "wechatLogin onResult: " + response.get("code"));
        if (TypeUtils.castToInt(response.get("code")).intValue() == 0) {
            JSONObject data = response.getJSONObject("data");
            String uid = data.getString("uid");
            String openid = data.getString("openid");
            String token = data.getString("token");
            String avatarUrl = data.getString("avatarUrl");
            String nickName = data.getString("nickName");
            Integer level = TypeUtils.castToInt(data.get("level"));
            // An absent level defaults to 0, as in the account login path.
            if (level == null) {
                level = 0;
            }
            // An empty account string is passed because this path has no typed account. The final
            // argument is 1 here and 0 in UserLoginCallback.
            LoginActivity.saveLoginInfo(this.activity, uid, token, "", nickName, avatarUrl, openid, level.intValue(), data.getString("endtime"), 1);
            return;
        }
        this.activity.runOnUiThread(new ResponseTask(this, response));
    }
}
