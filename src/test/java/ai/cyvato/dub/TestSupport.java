package ai.cyvato.dub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.dub.callback.LoginManager;
import app.util.ClickThrottle;
import app.util.ToastUtils;
import stub.StubServer;

/**
 * Shared test set-up: the stand-in backend, a signed-in user, clicks and waiting for replies.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in (once) with empty state and forgets the app's cached user. */
    public static void start() {
        StubServer.start();
        StubServer.reset();
        LoginManager.INSTANCE = null;
        ClickThrottle.lastClickTime = 0;
        ToastUtils.toast = null;
    }

    /** Signs phone in at the stand-in and stores the session where the app keeps it (SMS login). */
    public static LoginManager.UserProfile login(String phone) {
        JSONObject d = StubServer.login(phone);
        DubApp.getDevicePrefs().edit().putString("uid", d.getString("uid")).putString("token", d.getString("token"))
                .putString("phone", phone).putInt("login_type", 0).commit();
        LoginManager.INSTANCE = null;
        return LoginManager.getInstance().getUser();
    }

    /** A user's tap: the app drops taps closer than its click interval, so the interval is reset. */
    public static void click(View view) {
        ClickThrottle.lastClickTime = 0;
        view.performClick();
    }

    /** Runs the main looper (its clock too) until the condition holds, while the network answers. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            idle(20);
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** Moves the app's clock on by ms, running what falls due, and gives the network a moment. */
    public static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * What the WeChat app hands the app's entry activity with a response: the response's bundle and
     * the sender fields and checksum (the SDK's own) that the SDK's handleIntent checks.
     */
    public static Intent wechatIntent(Context context, Class<?> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp", sender = "com.tencent.mm";
        int sdk = 0x28000000;
        return new Intent(context, entry).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", sender)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, sender));
    }
}
