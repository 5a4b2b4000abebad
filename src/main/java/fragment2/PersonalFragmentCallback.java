package fragment2;

import com.alibaba.fastjson.JSONObject;

import app.dub.callback.HttpClient;
import app.dub.callback.JsonLogger;
import app.dub.callback.ResponseTask;

/**
 * Every outcome ends in finishLoading, so loading is cleared on failure, logout, update required
 * and results alike.
 */
public class PersonalFragmentCallback extends HttpClient.JsonCallback {
    public final SoundSelectActivity host;

    public PersonalFragmentCallback(final SoundSelectActivity host) {
        super();
        this.host = host;
    }

    @Override
    public void onFailure(final String s) {
        SoundSelectActivity.finishLoading(this.host);
    }

    @Override
    public void onLogout(final JSONObject json) {
        SoundSelectActivity.finishLoading(this.host);
    }

    @Override
    public void onResult(final JSONObject json) {
        final SoundSelectActivity host = this.host;
        JsonLogger.logJson("addPersonalFragment onResult: ", json, host.logTag);
        try {
            synchronized (this) {
                SoundSelectActivity.runOnUi(this.host, new ResponseTask(this, json));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // Runs even when posting the result throws, so the loading state never stays set after
            // a result.
            SoundSelectActivity.finishLoading(this.host);
        }
    }

    @Override
    public void onUpdateRequired(final JSONObject json) {
        SoundSelectActivity.finishLoading(this.host);
    }
}
