package ai.cyvato.dub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.dub.callback.LoginManager;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/** Set-up shared by the screen tests: the stand-in backend, a signed-in user, waiting for answers. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in (once per run) with no users, and forgets the app's signed-in user. */
    public static void reset() {
        StubServer.start();
        StubServer.reset();
        DubApp.getDevicePrefs().edit().clear().commit();
        LoginManager.INSTANCE = null;
    }

    /** Logs in at the stand-in and stores the session where the app's SMS login stores it. */
    public static JSONObject login(String phone) {
        JSONObject session = StubServer.login(phone);
        DubApp.getDevicePrefs().edit().putString("uid", session.getString("uid"))
                .putString("token", session.getString("token")).putString("phone", phone)
                .putInt("level", session.getIntValue("level")).putString("endTime", session.getString("endtime")).commit();
        LoginManager.INSTANCE = null;
        return session;
    }

    /** Runs the main looper (a frame at a time) until the condition holds; replies come on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        assertTrue("timed out", condition.getAsBoolean());
    }
}
