package fragment2;

import com.alibaba.fastjson.JSONObject;

import app.dub.callback.HttpClient;
import app.dub.callback.JsonLogger;
import app.dub.callback.ResponseTask;

/**
 * HTTP callback for a SoundSelectFragment request. Every outcome, whether failure, logout,
 * update-required or a result, ends by calling finishLoading on the fragment. A result is also
 * logged and handed to the fragment's UI runner as a ResponseTask.
 */
public class PersonalFragmentCallback extends HttpClient.JsonCallback {
    public final SoundSelectFragment host;

    public PersonalFragmentCallback(final SoundSelectFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onFailure(final String s) {
        SoundSelectFragment.finishLoading(this.host);
    }

    @Override
    public void onLogout(final JSONObject json) {
        SoundSelectFragment.finishLoading(this.host);
    }

    @Override
    public void onResult(final JSONObject json) {
        final SoundSelectFragment host = this.host;
        JsonLogger.logJson("addPersonalFragment onResult: ", json, host.logTag);
        try {
            // The lock on this callback covers only the call that hands the task over.
            synchronized (this) {
                SoundSelectFragment.runOnUi(this.host, new ResponseTask(this, json));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // Runs after a normal return and after a caught exception, so loading always stops
            // once a result arrives.
            SoundSelectFragment.finishLoading(this.host);
        }
    }

    @Override
    public void onUpdateRequired(final JSONObject json) {
        SoundSelectFragment.finishLoading(this.host);
    }
}
