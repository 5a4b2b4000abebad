/*
 * Handles the about screen's network reply. A result goes unchanged to a ResponseTask on the UI
 * thread. A failure posts a refresh on the UI thread, then closes the screen about one second
 * later through MineAboutTask step 0.
 */
package app.mine;

import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.mine.MineAboutActivity;

import app.dub.callback.ResponseTask;
import app.glide.RefreshRunnable;

import com.alibaba.fastjson.JSONObject;

public class MineAboutCallback extends BaseActivity.NetworkCallback {
    public final MineAboutActivity activity;

    public MineAboutCallback(MineAboutActivity activity) {
        // activity.super() makes activity the enclosing BaseActivity of this inner
        // NetworkCallback.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
        this.activity.runOnUiThread(new RefreshRunnable(this));
        this.activity.workerHandler.postDelayed(new MineAboutTask(this, 0), 1000L);
    }

    @Override
    public void onResult(JSONObject response) {
        this.activity.runOnUiThread(new ResponseTask(this, response));
    }
}
