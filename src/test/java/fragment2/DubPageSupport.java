package fragment2;

import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.ui.activity.MainActivity;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;

import java.util.function.BooleanSupplier;

import app.dub.callback.ComposeAvailability;
import app.dub.callback.LoginManager;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import stub.StubServer;

/** Shared steps of the dub page's tests: a user, MainActivity on tab 0, waiting for the stand-in. */
final class DubPageSupport {
    private DubPageSupport() {
    }

    /** A fresh stand-in and no user: the app's own state is cleared the way logging out does. */
    static void reset() {
        StubServer.start();
        StubServer.reset();
        LoginManager.INSTANCE = null;
        LoginManager.getInstance().clearUser();
        ComposeAvailability.latestResult = null;
    }

    /** Logs in on the stand-in and stores the user as the login screen does; returns the token. */
    static String login(String phone) {
        JSONObject user = StubServer.login(phone);
        store(user.getString("uid"), user.getString("token"), phone);
        return user.getString("token");
    }

    static void store(String uid, String token, String phone) {
        DubApp.getDevicePrefs().edit().putString("uid", uid).putString("token", token).putString("phone", phone).commit();
        LoginManager.INSTANCE = null;
    }

    static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    static DubEditFragment page(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DubEditFragment) return (DubEditFragment) f;
        }
        throw new AssertionError("no dub page among MainActivity's fragments");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies come on OkHttp's threads). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
