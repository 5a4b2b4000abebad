package splash;

import ai.cyvato.dub.ui.activity.SplashActivity;
import ai.cyvato.dub.ui.activity.common.BaseActivity;

import app.dub.callback.ResponseTask;

import com.alibaba.fastjson.JSONObject;

/**
 * The splash's version check: the reply is judged by ResponseTask (upgrade dialog or the main
 * screen); when the service cannot be reached the splash goes on to the main screen.
 */
public class VersionCallback extends BaseActivity.NetworkCallback {
    public final SplashActivity activity;

    public VersionCallback(SplashActivity activity) {
        // NetworkCallback is an inner class of BaseActivity
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMsg) {
        super.onFailure(errorMsg);
        SplashActivity.scheduleNextScreen(activity);
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        activity.runOnUiThread(new ResponseTask(this, jsonObject));
    }
}
