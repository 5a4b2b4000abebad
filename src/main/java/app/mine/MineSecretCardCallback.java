/*
 * Logs the secret-check reply and posts the whole unparsed response to a ResponseTask through
 * titleLayout. All checking of code and data happens in that task on the UI thread.
 */
package app.mine;

import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.mine.MineSecretCardActivity;

import app.dub.callback.JsonLogger;
import app.dub.callback.ResponseTask;

import com.alibaba.fastjson.JSONObject;

public class MineSecretCardCallback extends BaseActivity.NetworkCallback {
    public final MineSecretCardActivity activity;

    public MineSecretCardCallback(MineSecretCardActivity activity, BaseActivity enclosingActivity) {
        enclosingActivity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        JsonLogger.logJson("doCheckSecret onResult: ", response, activity.tag);
        try {
            // View.post queues the task on titleLayout's UI-thread message queue.
            activity.titleLayout.post(new ResponseTask(this, response));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
