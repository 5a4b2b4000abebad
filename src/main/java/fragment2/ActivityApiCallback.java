package fragment2;

import ai.cyvato.dub.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import app.dub.callback.JsonLogger;
import app.dub.callback.ResponseTask;
import shared.UiTask;

/**
 * Network callback for SoundSelectFragment. Both outcomes hand their work to the UI thread instead
 * of touching views directly.
 */
public class ActivityApiCallback extends BaseActivity.NetworkCallback {
    public final SoundSelectFragment host;
    // Outer activity this callback is bound to
    private final BaseActivity activity;

    public ActivityApiCallback(final SoundSelectFragment host, final BaseActivity activity) {
        activity.super();
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onFailure(final String message) {
        // Failure posts two UI tasks, one through the bound activity and one through the host. An
        // exception from the second post is printed and swallowed.
        this.activity.runOnUiThread(new UiTask((BaseActivity.NetworkCallback) this));
        try {
            SoundSelectFragment.runOnUi(this.host, new UiTask(this));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResult(final JSONObject json) {
        JsonLogger.logJson("onResult: ", json, host.logTag);
        try {
            SoundSelectFragment.runOnUi(this.host, new ResponseTask(this, json));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
