/*
 * Base for the app's activities. Each instance gets its own background HandlerThread, started in
 * onCreate and quit in onDestroy, plus a selfRef to itself. Every layout it sets gets edge-to-edge
 * status bar styling, clicks are throttled with a cooldown, and activity-result launchers are
 * registered at construction. The inner NetworkCallback is the shared HTTP callback: it reports
 * failures on the UI thread and, on a logout response, opens the login screen at most once per
 * activity. TextWatcherAdapter turns text changes into calls to a single Action.
 */
package ai.cyvato.dub.ui.activity.common;

import ai.cyvato.dub.ui.activity.login.LoginActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import app.contract.PermissionsContract;
import app.contract.StartActivityContract;
import app.dub.callback.HttpClient;
import app.glide.RefreshRunnable;
import app.util.ClickThrottle;

import com.alibaba.fastjson.util.TypeUtils;

import com.alibaba.fastjson.JSONObject;

import callback.ResultCallback;
import callback.UiRunnable;

/**
 * @ des activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements Handler.Callback {
    /**
     * Class name of the concrete subclass, used both as the log tag and as the worker thread's
     * name.
     */
    public final String tag = getClass().getName();
    /**
     * Null until onCreate. handleMessage returns false for every message, so only posted runnables
     * do work on this handler.
     */
    public Handler workerHandler;
    public BaseActivity selfRef;
    public long cooldownMillis = 1000L;
    /**
     * Set when a cooldown starts; clicks seen while it is set are logged and dropped.
     */
    public boolean inCooldown = false;
    /**
     * Guards onLogout so the login screen is launched at most once; nothing in this class clears
     * it.
     */
    public boolean tokenExpired = false;
    /**
     * Registered in a field initializer because result launchers must be registered before the
     * activity is started; onLogout launches login through it.
     */
    public ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(new StartActivityContract(), new ResultCallback(this, 0));

    public BaseActivity() {
        registerForActivityResult(new PermissionsContract(), new ResultCallback(this, 1));
    }

    /**
     * Has two gates. ClickThrottle decides first. Then, if the worker is alive, the first click
     * starts a cooldown of cooldownMillis by posting UiRunnable, and any click during that time is
     * dropped. With no worker, no cooldown applies.
     */
    public void onClickEvent(View view) {
        if (ClickThrottle.isClickAllowed()) {
            boolean needsDelay = false;
            if (workerHandler != null && workerHandler.getLooper() != null) {
                if (inCooldown) {
                    needsDelay = true;
                } else {
                    inCooldown = true;
                    workerHandler.postDelayed(new UiRunnable(this, 0), cooldownMillis);
                }
            }
            if (needsDelay) {
                Log.i(tag, "onClickEvent->in cool down");
                return;
            }
            Log.i(tag, new StringBuilder("onClickEvent->").append(view.getClass().getName()).toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfRef = this;
        // Each activity instance starts its own thread named after its class; onDestroy must quit
        // it or the thread keeps running.
        HandlerThread workerThread = new HandlerThread(tag);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper(), this);
        Log.i(tag, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(tag, "onDestroy");
        if (workerHandler != null && workerHandler.getLooper() != null) {
            // Quitting drops messages still queued, including delayed runnables such as a pending
            // cooldown reset.
            workerHandler.getLooper().quit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(tag, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(tag, "onStop");
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(attributes);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    public interface Action {
        void run();
    }

    /**
     * TextWatcher that passes only afterTextChanged on to the given Action, once per edit; with a
     * null action it does nothing.
     */
    public static class TextWatcherAdapter implements TextWatcher, Action {
        public Action callback;

        public TextWatcherAdapter(Action action) {
            this.callback = action;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 空实现，这里不需要做任何操作
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 空实现，这里不需要做任何操作
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (callback != null) {
                callback.run();
            }
        }

        @Override
        public void run() {
            // 空实现，这里不需要做任何操作
        }
    }

    /**
     * An inner class, so each instance belongs to one activity and locks on that activity while
     * handling update and logout responses.
     */
    public abstract class NetworkCallback extends HttpClient.JsonCallback {
        @Override
        public void onFailure(String errorMsg) {
            // The failure reaction runs on the main thread.
            runOnUiThread(new RefreshRunnable(this));
        }

        @Override
        public void onUpdateRequired(JSONObject jsonObject) {
            synchronized (BaseActivity.this) {
                Log.i(tag, "找到新版本");
            }
        }

        @Override
        public void onLogout(JSONObject data) {
            synchronized (BaseActivity.this) {
                if (!tokenExpired) {
                    // Reads the response's code as an int. Only 100009 adds the UiRunnable step on
                    // the main thread; any code leads to the login launch below.
                    int code = TypeUtils.castToInt(data.get("code")).intValue();

                    if (code == 100009) {
                        runOnUiThread(new UiRunnable(BaseActivity.this, 1));
                    }
                    Log.i(tag, "token失效，跳转登录");
                    Intent loginIntent = new Intent(selfRef, LoginActivity.class);
                    // After this launch the flag is set, so later logout responses to this
                    // activity do nothing.
                    loginLauncher.launch(loginIntent, null);
                    Log.i(tag, "token失效，跳转登录go");
                    tokenExpired = true;
                }
            }
        }
    }
}
