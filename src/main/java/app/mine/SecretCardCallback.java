/*
 * Sends the card code typed in the dialog to the service as a JSON body with a single "code"
 * field, and closes the card screen when the dialog is cancelled instead.
 */
package app.mine;

import ai.cyvato.dub.ui.activity.mine.MineSecretCardActivity;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import app.dub.callback.HttpClient;
import app.ui.dialog.SecretCardDialog;

/**
 * The card dialog's listener: confirm sends the code ("doCheckSecret"), whose reply
 * MineSecretCardCallback handles; close leaves the screen.
 */
public final class SecretCardCallback implements SecretCardDialog.Listener {
    public final MineSecretCardActivity activity;

    public SecretCardCallback(MineSecretCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String code) {
        JSONObject body = new JSONObject();
        body.put("code", code);
        // Logged under the activity's own tag, just before the request goes out.
        Log.i(activity.tag, "doCheckSecret");
        // The method returns right after posting; the reply, success or failure, is left to
        // MineSecretCardCallback, which is given the activity twice.
        HttpClient.getInstance().post("https://tts.example/api/secret_card", body.toJSONString(),
                new MineSecretCardCallback(activity, activity), -1);
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
