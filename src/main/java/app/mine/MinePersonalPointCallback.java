/*
 * Handles the personal-points reply for the point screen. On code 0 with data present, it parses a
 * UserLevelBean, stores its points on the activity and posts a refresh. Otherwise it posts a toast
 * carrying the server's msg. Exceptions while reading or parsing are caught and printed, and no UI
 * work follows them.
 */
package app.mine;

import ai.cyvato.dub.bean.UserLevelBean;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.mine.MinePointActivity;

import app.dub.callback.JsonLogger;
import app.dub.callback.ToastRunnable;
import app.glide.RefreshRunnable;

import com.alibaba.fastjson.util.TypeUtils;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSON;

public class MinePersonalPointCallback extends BaseActivity.NetworkCallback {
    public final MinePointActivity activity;

    public MinePersonalPointCallback(MinePointActivity activity, BaseActivity enclosingActivity) {
        enclosingActivity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        JsonLogger.logJson("requestPersonalPoint onResult: ", response, activity.tag);
        try {
            int code = TypeUtils.castToInt(response.get("code"));
            String msg = response.getString("msg");
            // A reply with code 0 but null data takes the toast branch, as does any non-zero code.
            if ((code == 0) && (response.getString("data") != null)) {
                UserLevelBean bean = JSON.parseObject(response.getString("data"), UserLevelBean.class);
                // points is written before the refresh is posted, so the refresh reads the new
                // value.
                activity.points = bean.points;
                MinePointActivity.postRunnable(activity, new RefreshRunnable(this));
            } else {
                MinePointActivity.postRunnable(activity, new ToastRunnable(msg, 5));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
