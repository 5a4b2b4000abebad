package jsbridge;

import ai.cyvato.dub.ui.activity.common.BaseActivity;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.dub.callback.ResponseTask;
import webview.ActivityCallback;

/**
 * The "storeProxy" JavaScript interface of WebActivity. A page posts a JSON event string, e.g.
 * {"type":1} to close the screen; it is handled on the UI thread by ResponseTask.
 */
public final class JsBridge {
    public final BaseActivity activity;
    public WebView webView;
    public ActivityCallback callback;

    public JsBridge(BaseActivity activity, WebView webView, ActivityCallback callback) {
        this.activity = activity;
        this.webView = webView;
        this.callback = callback;
    }

    @JavascriptInterface
    public void postMessage(String json) {
        activity.runOnUiThread(new ResponseTask(this, json));
    }
}
