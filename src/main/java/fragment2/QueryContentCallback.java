/*
 * Network callback for SoundSelectFragment's content list query. A result is logged and passed on
 * as a ResponseTask. A failure posts a UiTask through the activity and then a QueryResult through
 * the fragment. Exceptions from the fragment posts are printed and go no further.
 */
package fragment2;

import ai.cyvato.dub.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import app.dub.callback.JsonLogger;
import app.dub.callback.ResponseTask;
import query.QueryResult;
import shared.UiTask;

/**
 * Content list callback for SoundSelectFragment. Both results and failures are applied through the
 * UI thread.
 */
public class QueryContentCallback extends BaseActivity.NetworkCallback {
    public final SoundSelectFragment host;
    // Outer activity this callback is bound to
    private final BaseActivity activity;

    public QueryContentCallback(final SoundSelectFragment host, final BaseActivity baseActivity) {
        baseActivity.super();
        this.host = host;
        this.activity = baseActivity;
    }

    @Override
    public void onFailure(final String s) {
        // Posted directly through the activity and outside the try. It has already gone out even
        // if the fragment post below throws.
        this.activity.runOnUiThread(new UiTask(this));
        try {
            SoundSelectFragment.runOnUi(this.host, new QueryResult(this));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResult(final JSONObject json) {
        final SoundSelectFragment host = this.host;
        JsonLogger.logJson("queryModelContentList onResult: ", json, host.logTag);
        try {
            synchronized (this) {
                // Only the hand-over of the ResponseTask is inside the lock.
                SoundSelectFragment.runOnUi(this.host, new ResponseTask(this, json));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
