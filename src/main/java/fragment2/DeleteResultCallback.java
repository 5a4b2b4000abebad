/*
 * Handles the server reply to a project delete request for ProjectListFragment. It posts a UiTask
 * to the UI thread on success and a toast with the server message otherwise.
 */
package fragment2;

import ai.cyvato.dub.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.util.TypeUtils;
import app.dub.callback.JsonLogger;
import app.dub.callback.ToastRunnable;
import shared.UiTask;

public class DeleteResultCallback extends BaseActivity.NetworkCallback
{
    public final ProjectListFragment host;
    
    public DeleteResultCallback(final ProjectListFragment host, final BaseActivity baseActivity) {
        baseActivity.super();
        this.host = host;
    }
    
    @Override
    public void onResult(final JSONObject json) {
        JsonLogger.logJson("doDelete onResult: ", json, host.logTag);
        try {
            // A missing or non-numeric code ends in the catch below, so neither task is posted.
            final int code = TypeUtils.castToInt(json.get("code"));
            final String msg = json.getString("msg");
            // Code 0 is success. Any other code shows the server's msg in a toast.
            if (code == 0) {
                ProjectListFragment.runOnUi(this.host, new UiTask(this));
            }
            else {
                ProjectListFragment.runOnUi(this.host, new ToastRunnable(msg, 10));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
