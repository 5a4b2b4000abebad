/*
 * Shows a web page in a WebView under a configurable title bar. Setup waits for the first onResume
 * after onCreate, guarded by needsInit. It reads the title, the url, a tutorial page key and the
 * title bar flag from the launching intent, configures the WebView, installs the clients from the
 * base class, exposes a JsBridge to page scripts and loads the page. With no url, the content is
 * requested by page key through ConstantDataManager and handled by ConstantCallback.
 */
package ai.cyvato.dub.ui.activity.common;

import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.dub.callback.ActionHandler;
import app.dub.callback.ConstantDataManager;
import app.util.ClickThrottle;

import webview.ActivityCallback;
import callback.ConstantCallback;
import callback.NoopLongClickListener;

import jsbridge.JsBridge;

/**
 * @ des web页面
 */

public class WebActivity extends BaseWebViewActivity {
    public GeneralTitleLayout titleLayout;
    public WebView webView;
    /**
     * True from onCreate until the first onResume finishes setup, so later resumes do not reload
     * the page.
     */
    public boolean needsInit = true;

    @Override
    public void onClickEvent(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        super.onClickEvent(view);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_web);
        needsInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsInit) {
            titleLayout = (GeneralTitleLayout) findViewById(R.id.title_web);
            titleLayout.setClickListener(new ActionHandler(this));
            webView = (WebView) findViewById(R.id.wv_web);

            String title = getIntent().getStringExtra("title");
            String url = getIntent().getStringExtra("url");
            String page_key = getIntent().getStringExtra("INTENT_KEY_WEB_URL_TUTORIAL");
            // Defaults to true; false hides both the title text and the back button.
            boolean show_title_bar = getIntent().getBooleanExtra("showTitleBar", true);
            titleLayout.setTextVisible(show_title_bar);
            titleLayout.setBackVisible(show_title_bar);
            titleLayout.setTextStr(title);

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setSupportZoom(false);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setLoadWithOverviewMode(true);
            //设置是否显示webview页面的放大缩小控制器
            settings.setBuiltInZoomControls(false);
            //设置是否显示webview页面的放大缩小控制器
            settings.setDisplayZoomControls(false);
            settings.setUseWideViewPort(true);
            // 设置WebView不使用缓存
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setAllowFileAccess(true); //设置可以访问文件
            settings.setDatabaseEnabled(true);
            settings.setGeolocationEnabled(true);

            webView.requestFocus(View.FOCUS_DOWN);
            webView.setWebChromeClient(new ChromeClient());
            webView.setWebViewClient(new PageClient());
            webView.setOnLongClickListener(NoopLongClickListener.INSTANCE);
            // Page scripts reach the bridge under the JavaScript name storeProxy. It is added
            // before the page loads so it exists when the page's scripts run, and it calls back
            // into this activity through ActivityCallback.
            webView.addJavascriptInterface(new JsBridge(selfRef, webView, new ActivityCallback(this)), "storeProxy");

            // A null or empty url falls back to fetching the content by page key, with the title
            // layout passed along.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            } else {
                ConstantDataManager.getInstance().getConstantByType(page_key, titleLayout, new ConstantCallback(this), true);
            }
            needsInit = false;
        }
    }
}
