/*
 * Supplies the WebView clients used by web screens. ChromeClient answers every JavaScript dialog
 * at once: alerts become toasts, while confirm, prompt and before-unload dialogs are accepted with
 * no UI, so page scripts never wait on the user. PageClient keeps the default loading behaviour
 * and only logs load errors; console messages are logged as well.
 */
package ai.cyvato.dub.ui.activity.common;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.ToastUtils;

/**
 * @ des 有web页面的基础类 activity
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    /**
     * 自定义webview的ChromeClient
     */
    public class ChromeClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.e("123", "弹出了提示框");
            ToastUtils.show(message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Log.e("123", "弹出了确认框");
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.e("123", "弹出了提示框");
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            Log.e("123", "弹出了离开确认框");
            result.confirm();
            return true;
        }


        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.e("123", new StringBuilder("consoleMessage: ").append(consoleMessage.message()).toString());
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * 自定义webview的Client
     */
    public class PageClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only logs the failure; this code shows no retry and no error page.
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.e("123", "onReceivedError() called with: view = [" + view + "], errorCode = [" + errorCode + "], description = [" + description + "], failingUrl = [" + failingUrl + "]");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
