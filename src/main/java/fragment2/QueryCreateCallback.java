/*
 * Handles the reply to ProjectListFragment's create-data query. A result is logged and posted as a
 * CreateResultTask carrying isRefresh. A failure or a logout posts a RefreshRunnable that turns
 * off the refresh spinner, and a logout then also runs the base class handling.
 */
package fragment2;

import ai.cyvato.dub.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import core.CreateResultTask;
import app.dub.callback.JsonLogger;
import shared.UiTask;

public class QueryCreateCallback extends BaseActivity.NetworkCallback {
    public final ProjectListFragment host;
    /**
     * Set at construction and only passed on to CreateResultTask with each result.
     */
    public final boolean isRefresh;
    // Outer activity this callback is bound to
    private final BaseActivity activity;

    public QueryCreateCallback(final ProjectListFragment host, final BaseActivity baseActivity, final boolean isRefresh) {
        baseActivity.super();
        this.host = host;
        this.isRefresh = isRefresh;
        this.activity = baseActivity;
    }

    @Override
    public void onFailure(final String s) {
        // The activity task goes out first and sits outside the try, so it is posted even when the
        // fragment post fails.
        this.activity.runOnUiThread(new UiTask(this));
        try {
            ProjectListFragment.runOnUi(this.host, new RefreshRunnable(this, 0));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLogout(final JSONObject json) {
        // The spinner stop is queued before the base logout handling runs.
        ProjectListFragment.runOnUi(this.host, new RefreshRunnable(this, 1));
        super.onLogout(json);
    }

    @Override
    public void onResult(final JSONObject json) {
        final ProjectListFragment host = this.host;
        JsonLogger.logJson("queryCreateData onResult: ", json, host.logTag);
        try {
            ProjectListFragment.runOnUi(this.host, new CreateResultTask(this, json, this.isRefresh));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
