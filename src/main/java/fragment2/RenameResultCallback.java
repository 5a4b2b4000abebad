/*
 * Handles the server reply to a project rename for ProjectListFragment. It posts a UiTask on code
 * 0 and otherwise a toast with the server's msg.
 */
package fragment2;

import ai.cyvato.dub.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.util.TypeUtils;
import app.dub.callback.JsonLogger;
import app.dub.callback.ToastRunnable;
import shared.UiTask;

public class RenameResultCallback extends BaseActivity.NetworkCallback
{
    public final ProjectListFragment host;
    
    public RenameResultCallback(final ProjectListFragment host, final BaseActivity baseActivity) {
        baseActivity.super();
        this.host = host;
    }
    
    @Override
    public void onResult(final JSONObject json) {
        final ProjectListFragment host = this.host;
        JsonLogger.logJson("rename onResult: ", json, host.logTag);
        try {
            // A missing or non-numeric code ends in the catch, so neither task is posted.
            final int code = TypeUtils.castToInt(json.get("code"));
            final String msg = json.getString("msg");
            // Any code other than 0 counts as a failure and is shown to the user as the server's
            // message.
            if (code == 0) {
                ProjectListFragment.runOnUi(this.host, new UiTask(this));
            }
            else {
                ProjectListFragment.runOnUi(this.host, new ToastRunnable(msg, 11));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
