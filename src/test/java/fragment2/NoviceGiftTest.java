/*
 * Checks the gift icon on the dub page and the coupon wallet screen under Robolectric, with
 * StubServer holding the gifts and coupons. DubPageSupport supplies the setup: reset before each
 * test, launch to build MainActivity, page to reach its DubEditFragment, and login, await and
 * idle. The is_show_gift device preference is cleared before each test, so the icon's visibility
 * depends only on what the test sets and on the gifts offered.
 */
package fragment2;

import static fragment2.DubPageSupport.await;
import static fragment2.DubPageSupport.idle;
import static fragment2.DubPageSupport.launch;
import static fragment2.DubPageSupport.login;
import static fragment2.DubPageSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.ui.activity.MainActivity;
import ai.cyvato.dub.ui.activity.login.LoginActivity;
import ai.cyvato.dub.ui.activity.mine.MineNoviceGiftActivity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stub.StubServer;

/** The novice gift on the dub page and the coupon wallet, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class NoviceGiftTest {

    @Before
    public void setUp() {
        DubPageSupport.reset();
        // Removing the key instead of setting it leaves the default, under which the first test
        // expects the icon to show.
        DubApp.getDevicePrefs().edit().remove("is_show_gift").commit();
    }

    /** The page once the gifts on offer have shown its gift icon. */
    private static DubEditFragment pageWithGift(MainActivity main) {
        DubEditFragment page = page(main);
        // The icon becomes visible only once the offered gifts have loaded, so waiting for it also
        // means giftList is filled.
        await(() -> page.giftView.getVisibility() == View.VISIBLE);
        return page;
    }

    /** A tap on the gift icon: down and up at one place (the icon can also be dragged). */
    private static void tap(View view) {
        // Both events use one down time and the same point (10, 10), with the up 50 ms after the
        // down, so the view sees no movement and handles it as a tap rather than a drag.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Drains posted work so the gift dialog is open before the caller uses it.
        idle();
    }

    @Test
    public void showsTheGiftIconWhenGiftsAreOfferedAndThePreferenceAllows() {
        DubEditFragment page = pageWithGift(launch().get());
        // StubServer offers one gift here.
        assertEquals(1, page.giftList.size());

        // With the preference false, the gifts still load (giftList is set) but the icon must stay
        // GONE; waiting for giftList avoids checking before the page has decided.
        DubApp.getDevicePrefs().edit().putBoolean("is_show_gift", false).commit();
        DubEditFragment hidden = page(launch().get());
        await(() -> hidden.giftList != null);
        assertEquals(View.GONE, hidden.giftView.getVisibility());
    }

    @Test
    public void claimingShowsTheCouponsInTheDialogAndHidesTheIcon() {
        login("13900000001");
        DubEditFragment page = pageWithGift(launch().get());
        tap(page.giftView);
        page.giftDialog.buttonGetGift.performClick();
        // While logged in, the claim fills the dialog's bottom section with three coupons, hides
        // the icon and records three coupons for the account in StubServer.
        await(() -> page.giftDialog.layoutBottom.getVisibility() == View.VISIBLE);
        assertEquals(3, page.giftDialog.adapter.getItemCount());
        assertEquals("VIP立减10元", page.giftDialog.adapter.coupons.get(0).Coupon.DisName);
        assertEquals(View.GONE, page.giftView.getVisibility());
        assertEquals(3, StubServer.coupons("13900000001").size());
    }

    @Test
    public void claimingWhileLoggedOutOpensLogin() {
        MainActivity main = launch().get();
        DubEditFragment page = pageWithGift(main);
        // Position and size are taken before the tap so the test can check that the snap
        // afterwards puts the icon back unchanged.
        int left = page.giftView.getLeft(), width = page.giftView.getWidth();
        assertTrue(left > 0 && width > 0);
        tap(page.giftView);
        // A tap leaves the icon at its edge and its size once the snap has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(left, page.giftView.getLeft());
        assertEquals(width, page.giftView.getWidth());
        // While logged out, the claim closes the dialog, opens LoginActivity and sends no
        // /api/get_gift request.
        page.giftDialog.buttonGetGift.performClick();
        idle();
        assertFalse(page.giftDialog.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, StubServer.hits("/api/get_gift"));
    }

    @Test
    public void theCouponWalletListsTheUsersCoupons() {
        login("13900000002");
        // Coupons 1 and 3 are given directly in StubServer. The wallet is compared as a set of
        // names, so the order of the list does not matter.
        StubServer.giveCoupon("13900000002", 1);
        StubServer.giveCoupon("13900000002", 3);
        MineNoviceGiftActivity wallet = Robolectric.buildActivity(MineNoviceGiftActivity.class).setup().get();
        await(() -> wallet.couponAdapter.getItemCount() == 2);
        assertEquals(Set.of("VIP立减10元", "免费合成3次"),
                wallet.couponAdapter.coupons.stream().map(c -> c.Coupon.DisName).collect(Collectors.toSet()));
    }
}
