/*
 * Moves the case-list reply onto CaseListActivity's UI thread via runOnUiThread, passing the whole
 * JSON to ResponseTask on success or the msg to ToastRunnable otherwise.
 */
package cases;

import ai.cyvato.dub.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import app.dub.callback.JsonLogger;
import app.dub.callback.ResponseTask;
import app.dub.callback.ToastRunnable;
import com.alibaba.fastjson.util.TypeUtils;

/**
 * Reply of /api/case_list for CaseListActivity: code 0 with data fills the screen (ResponseTask
 * case 6), anything else shows msg.
 */
public class CaseListCallback extends BaseActivity.NetworkCallback {
    public final CaseListActivity activity;

    public CaseListCallback(CaseListActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        JsonLogger.logJson("onResult: ", jsonObject, activity.tag);
        // Both conditions must hold: code 0 with null data still takes the toast branch. A missing
        // code makes castToInt return null, and unboxing it for the comparison throws.
        if (TypeUtils.castToInt(jsonObject.get("code")) == 0 && jsonObject.getString("data") != null) {
            activity.runOnUiThread(new ResponseTask(this, jsonObject));
        } else {
            activity.runOnUiThread(new ToastRunnable(jsonObject.getString("msg"), 1));
        }
    }
}
