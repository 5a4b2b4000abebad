package callback;

import ai.cyvato.dub.ui.activity.common.WebActivity;

import app.dub.callback.ConstantDataManager;

/**
 * Loads the page whose address the constant table holds under the requested key.
 */
public final class ConstantCallback implements ConstantDataManager.MarkCallback {
    public final WebActivity activity;

    public ConstantCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMarkFound(String content, String type) {
        activity.webView.loadUrl(content);
    }

    @Override
    public void onFailure() {
    }
}
