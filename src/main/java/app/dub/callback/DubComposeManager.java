package app.dub.callback;

import ai.cyvato.dub.ui.activity.common.BaseActivity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

/**
 * The dub page's compose controller (log tag "DubComposeManager"): asks the service for the
 * editor's voices, composes speech and reads the user's remaining quota. Each reply reaches the
 * listener through its callback, posted to view so it runs on the main thread.
 */
public class DubComposeManager {

    /** The page the replies go to (DubEditFragment). */
    public interface HolderListener {
    }

    public final Context context;
    public final View view;
    public HolderListener listener;
    public final BaseActivity activity;

    public DubComposeManager(BaseActivity activity, View view, HolderListener listener) {
        this.context = activity;
        this.activity = activity;
        this.view = view;
        this.listener = listener;
    }

    /** The voices the editor offers; the reply goes to ResponseTask case 0. */
    public void loadSounds() {
        HttpClient.getInstance().get("https://tts.dubbing.example/api/model_list", new DubComposeCallback(this, activity));
    }

    /** Composes speech from the request (text, voice, settings, BGM); this outlasts the 5 s default timeout. */
    public void compose(JSONObject request) {
        HttpClient.getInstance().post("https://tts.dubbing.example/api/tts_compose", request.toJSONString(), new TtsComposeCallback(this, activity), 60000);
    }

    /** The remaining quota and the fee types the user may use. */
    public void loadRest(boolean refresh) {
        HttpClient.getInstance().get("https://tts.dubbing.example/api/user_rest", new LastComposeCallback(this, activity, refresh));
    }
}
