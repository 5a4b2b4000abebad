package voice;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import app.dub.callback.HttpClient;
import app.dub.callback.ResponseTask;

/** Reply to the "my voices" page's own request: the list is applied on the UI thread. */
public class SoundCallback extends HttpClient.JsonCallback {
    public final SoundWidget target;

    public SoundCallback(SoundWidget target) {
        this.target = target;
    }

    @Override
    public void onResult(JSONObject json) {
        new Handler(Looper.getMainLooper()).post(new ResponseTask(this, json));
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onLogout(JSONObject json) {
    }

    @Override
    public void onUpdateRequired(JSONObject json) {
    }
}
