/*
 * Handles the reply to paying with points. Code 0 posts a refresh to the point screen; any other
 * code posts a toast with the server's msg. The data field is never read, so the outcome depends
 * on code alone.
 */
package app.mine;

import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.mine.MinePointActivity;

import app.dub.callback.JsonLogger;
import app.dub.callback.ToastRunnable;
import app.glide.RefreshRunnable;

import com.alibaba.fastjson.util.TypeUtils;

import com.alibaba.fastjson.JSONObject;

public class MinePointPayCallback extends BaseActivity.NetworkCallback {
    public final MinePointActivity activity;

    public MinePointPayCallback(MinePointActivity activity, BaseActivity enclosingActivity) {
        enclosingActivity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        JsonLogger.logJson("doPayByPoint onResult: ", response, activity.tag);
        try {
            // A missing or non-numeric code makes this line throw; the catch below prints the
            // exception and nothing is posted.
            int code = TypeUtils.castToInt(response.get("code"));
            String msg = response.getString("msg");
            if (code == 0) {
                MinePointActivity.postRunnable(activity, new RefreshRunnable(this));
            } else {
                MinePointActivity.postRunnable(activity, new ToastRunnable(msg, 4));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
