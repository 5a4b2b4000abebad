package webview;

import ai.cyvato.dub.ui.activity.common.WebActivity;

/**
 * The page's side of the JS bridge: the activity a bridge event (type 1) closes.
 */
public final class ActivityCallback {
    public final WebActivity activity;

    public ActivityCallback(WebActivity activity) {
        this.activity = activity;
    }
}
