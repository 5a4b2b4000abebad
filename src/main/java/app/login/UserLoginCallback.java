/*
 * Handles the reply to an account login. On code 0 it reads the user fields from data and hands
 * them, together with the entered account, to LoginActivity.saveLoginInfo. Any other code posts a
 * ResponseTask with the whole response to the UI thread. Failure and success both clear the
 * activity's requesting flag.
 */
package app.login;

import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.login.LoginActivity;

import android.util.Log;

import app.dub.callback.ResponseTask;
import app.glide.RefreshRunnable;

import com.alibaba.fastjson.util.TypeUtils;

import com.alibaba.fastjson.JSONObject;

public class UserLoginCallback extends BaseActivity.NetworkCallback {
    public final LoginActivity activity;
    /**
     * The account the user typed is kept here because this callback never reads it from the
     * response.
     */
    public final String account;

    public UserLoginCallback(LoginActivity loginActivity, String account) {
        // NetworkCallback is an inner class of BaseActivity
        loginActivity.super();
        this.activity = loginActivity;
        this.account = account;
    }

    @Override
    public void onFailure(String error) {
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
        Log.e("123", "userLogin onResult: " + response.get("code"));
        if (TypeUtils.castToInt(response.get("code")).intValue() == 0) {
            JSONObject data = response.getJSONObject("data");
            String uid = data.getString("uid");
            String token = data.getString("token");
            String avatarUrl = data.getString("avatarUrl");
            String openid = data.getString("openid");
            String nickName = data.getString("nickName");
            Integer level = TypeUtils.castToInt(data.get("level"));
            // A missing level becomes 0. For example, data without a level key makes castToInt
            // return null, and saveLoginInfo then gets 0.
            if (level == null) {
                level = 0;
            }
            // The final argument is 0 on this path and 1 in WechatLoginCallback.
            LoginActivity.saveLoginInfo(this.activity, uid, token, this.account, nickName, avatarUrl, openid, level.intValue(), data.getString("endtime"), 0);
            return;
        }
        this.activity.runOnUiThread(new ResponseTask(this, response));
    }
}
