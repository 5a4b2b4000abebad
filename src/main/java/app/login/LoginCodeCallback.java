/*
 * Handles the server reply to a login-code request from LoginActivity. Failures and nonzero codes
 * post work to the UI thread, and both the failure and success paths clear the activity's
 * requesting flag.
 */
package app.login;

import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.login.LoginActivity;

import android.util.Log;

import app.dub.callback.ResponseTask;
import app.glide.RefreshRunnable;

import com.alibaba.fastjson.util.TypeUtils;

import com.alibaba.fastjson.JSONObject;

public class LoginCodeCallback extends BaseActivity.NetworkCallback {
    public final LoginActivity activity;

    public LoginCodeCallback(LoginActivity loginActivity) {
        // NetworkCallback is an inner class of BaseActivity
        loginActivity.super();
        this.activity = loginActivity;
    }

    @Override
    public void onFailure(String error) {
        // The failure path posts a RefreshRunnable on the UI thread, logs the error text and then
        // clears requesting.
        this.activity.runOnUiThread(new RefreshRunnable((BaseActivity.NetworkCallback) this));
        Log.e("123", "getLoginCode: " + error);
        this.activity.requesting = false;
    }

    @Override
    public void onSuccess(String response) {
        // super.onSuccess runs first, and only then is requesting cleared.
        super.onSuccess(response);
        this.activity.requesting = false;
    }

    @Override
    public void onResult(JSONObject response) {
        // A code of 0 posts a RefreshRunnable. Any other code posts a ResponseTask that carries
        // the server's msg string.
        if (TypeUtils.castToInt(response.get("code")).intValue() == 0) {
            this.activity.runOnUiThread(new RefreshRunnable(this));
        } else {
            this.activity.runOnUiThread(new ResponseTask(this, response.getString("msg")));
        }
    }
}
