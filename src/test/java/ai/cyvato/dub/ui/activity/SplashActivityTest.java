/*
 * Drives SplashActivity through three start paths against StubServer: a first launch with the
 * consent dialog, a later launch that checks the version and opens MainActivity, and a forced
 * upgrade that ends without moving on. setUp resets server state and the app's cached user.
 * Outcomes are read from stored prefs, StubServer hit counts and the activities the splash asks to
 * start.
 */
package ai.cyvato.dub.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.R;
import ai.cyvato.dub.TestSupport;
import app.dialog.UpgradeDialog;
import app.ui.dialog.UserAgreementDialog;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestSupport.start();
    }

    /**
     * Polls the looper until the splash asks to start an activity; the one-element array lets the
     * lambda keep what it saw. If nothing starts within waitFor's limit it returns null, and the
     * caller's getComponent() then throws.
     */
    private static Intent nextStarted(SplashActivity splash) {
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstLaunchAsksConsentAndAgreeingStoresItAndGoesOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserAgreementDialog && dialog.isShowing());
        // No version request goes out before consent is given.
        assertEquals(0, StubServer.hits("/api/version"));

        TestSupport.click(dialog.findViewById(R.id.agree_button));

        // Agreeing stores agreement version 1, the same value the later tests preset to skip the
        // dialog.
        assertEquals(1, DubApp.getDevicePrefs().getInt("agreement_version", 0));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals(1, StubServer.hits("/api/version"));
    }

    @Test
    public void laterLaunchChecksTheVersionAndOpensMain() {
        // Presetting the agreed version skips the consent dialog, so the version check runs
        // straight away.
        DubApp.getDevicePrefs().edit().putInt("agreement_version", 1).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals(1, StubServer.hits("/api/version"));
        assertTrue(TestSupport.waitFor(splash::isFinishing));
    }

    @Test
    public void aRequiredUpgradeOffersTheStoreAndClosingLeaves() {
        DubApp.getDevicePrefs().edit().putInt("agreement_version", 1).commit();
        // With this version reply the splash treats the upgrade as forced, as the assertion below
        // confirms.
        StubServer.setVersion("9.0.0", "9.0.0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog));
        UpgradeDialog upgrade = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertTrue(splash.upgradeInfo.force);

        TestSupport.click(upgrade.updateButton);
        // Without activity checking, Robolectric records the market intent even though nothing
        // could handle it.
        assertTrue(shadowOf(splash).getNextStartedActivity().getData().toString().startsWith("market://details?id="));
        // With no app store to open it, the dialog says so and stays.
        shadowOf(splash.getApplication()).checkActivities(true);
        TestSupport.click(upgrade.updateButton);
        assertEquals(splash.getString(R.string.no_app_market), ShadowToast.getTextOfLatestToast());
        assertTrue(upgrade.isShowing());
        TestSupport.click(upgrade.closeButton);

        // Closing a forced upgrade finishes the splash at once. The 2-second idle then lets any
        // delayed start fall due, to show that none was queued.
        assertTrue(splash.isFinishing());
        TestSupport.idle(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
