/*
 * Tests VipOpenActivity's plan list, pricing and WeChat pay against StubServer. open() builds the
 * screen and waits for a price; shown() flattens the adapter's plan names and the laid-out price
 * texts into one list; payResult plays WeChat's pay response through WXPayEntryActivity and back
 * into the VIP screen as a new intent. The tests cover both tiers with the coupon price, the
 * logged-out prompt, the prepay body, a failed price check that blocks paying, and a level that
 * changes only after StubServer marks the order paid.
 */
package ai.cyvato.dub.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.dub.R;
import ai.cyvato.dub.TestSupport;
import ai.cyvato.dub.bean.PointMealBean;
import ai.cyvato.dub.wxapi.WXPayEntryActivity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dub.callback.LoginManager;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import popup.LoginPromptDialog;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VipOpenActivityTest {
    private static final String PHONE = "13800000011";

    @Before
    public void setUp() {
        TestSupport.start();
    }

    private static ActivityController<VipOpenActivity> open() {
        ActivityController<VipOpenActivity> c = Robolectric.buildActivity(VipOpenActivity.class).setup();
        // priceView stays empty until a price is worked out, so any text there marks the screen as
        // loaded.
        assertTrue(TestSupport.waitFor(() -> c.get().priceView.length() > 0));
        return c;
    }

    private static List<String> shown(VipOpenActivity a) {
        List<String> rows = new ArrayList<>();
        // Adapter data comes first, then each laid-out row's txt_money, so two plans give [name1,
        // name2, price1, price2].
        for (PointMealBean m : a.mealAdapter.meals) rows.add(m.TimeLimitShow);
        RecyclerView list = a.findViewById(R.id.rv_vip_meal);
        for (int i = 0; i < list.getChildCount(); i++) rows.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_money)).getText().toString());
        return rows;
    }

    @Test
    public void listsBothTiersPlansWithPricesAndTheCouponPrice() {
        TestSupport.login(PHONE);
        // The coupon takes 10 off, so the first plan's 25 shows as ¥15.
        StubServer.giveCoupon(PHONE, 1);
        VipOpenActivity a = open().get();
        assertEquals(List.of("VIP月卡", "VIP年卡", "25", "198"), shown(a));
        assertEquals("¥15", a.priceView.getText().toString());
        assertEquals("优惠券 -¥10", a.couponView.getText().toString());
        assertEquals("新用户", a.typeView.getText().toString());

        // Scrolling the tier pager to position 1 switches mealType to the second tier; its first
        // plan shows as ¥45, the same as its listed 45.
        a.pagerView.smoothScrollToPosition(1);
        assertTrue(TestSupport.waitFor(() -> a.mealType == 1 && a.priceView.length() > 0));
        assertEquals(List.of("SVIP月卡", "SVIP年卡", "45", "298"), shown(a));
        assertEquals("¥45", a.priceView.getText().toString());
    }

    @Test
    public void openWhileLoggedOutPromptsAndSendsNoPrepay() {
        VipOpenActivity a = open().get();
        TestSupport.click(a.findViewById(R.id.tv_vip_pay));
        // For a logged-out user the login prompt appears in place of a prepay request.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPromptDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, StubServer.hits("/api/prepay_app"));
    }

    @Test
    public void openSendsThePlanAndCouponAndLeavesTheUserUnpaid() {
        TestSupport.login(PHONE);
        int coupon = StubServer.giveCoupon(PHONE, 1);
        VipOpenActivity a = open().get();
        TestSupport.click(a.findViewById(R.id.tv_vip_pay));
        // Waits for both the request and the loading dialog to close, so the reply has been
        // handled before anything is checked.
        assertTrue(TestSupport.waitFor(() -> StubServer.hits("/api/prepay_app") == 1 && !a.loadingDialog.isShowing()));
        // The whole body is compared as JSON, so an extra or missing field fails; coupons_ids
        // carries the id that giveCoupon returned.
        assertEquals(JSONObject.parseObject("{\"type\":0,\"benefitId\":1,\"coupons_ids\":[" + coupon + "]}"), StubServer.lastBody("/api/prepay_app"));
        assertEquals(0, StubServer.user(PHONE).getIntValue("level"));
        // The order exists but its State stays 0, because no payment was confirmed.
        assertEquals(0, StubServer.orders(PHONE).getJSONObject(0).getIntValue("State"));
    }

    @Test
    public void payWaitsForAGoodPriceCheck() {
        TestSupport.login(PHONE);
        StubServer.giveCoupon(PHONE, 1);
        VipOpenActivity a = open().get();
        System.setProperty("dub.api.base", "http://127.0.0.1:1"); // the service cannot be reached
        // With the base set to port 1, the price check this coupon tap starts cannot connect, and
        // priceView is left empty.
        TestSupport.click(a.couponCheckView);
        assertTrue(TestSupport.waitFor(() -> a.priceView.length() == 0 && !a.loadingDialog.isShowing()));
        // Starting StubServer before the pay tap means a prepay request, had one gone out, would
        // reach it and be counted.
        StubServer.start();
        TestSupport.click(a.findViewById(R.id.tv_vip_pay));
        // Paying is refused while the price is unconfirmed.
        assertEquals("价格确认中，请稍候", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.hits("/api/prepay_app"));
    }

    @Test
    public void payResultShowsTheNewLevelOnlyOnceTheOrderIsPaid() {
        TestSupport.login(PHONE);
        ActivityController<VipOpenActivity> c = open();
        VipOpenActivity a = c.get();
        TestSupport.click(a.findViewById(R.id.tv_vip_pay));
        assertTrue(TestSupport.waitFor(() -> StubServer.hits("/api/prepay_app") == 1 && !a.loadingDialog.isShowing()));

        // A success code alone does not raise the level: the screen reads the level again from the
        // service, which still reports the order unpaid.
        payResult(c, 0);
        assertEquals("您还不是会员", a.levelView.getText().toString());
        assertEquals(0, LoginManager.getInstance().getUser().level);

        // Marks the one order paid at StubServer, so the identical second pay response now reads
        // level 1.
        StubServer.markPaid(StubServer.orders(PHONE).getJSONObject(0).getString("OrderId"));
        payResult(c, 0);
        assertTrue(a.levelView.getText().toString().startsWith("普通会员，"));
        assertEquals(1, LoginManager.getInstance().getUser().level);
    }

    /** Plays WeChat: its pay response through WXPayEntryActivity, which hands it to the VIP screen. */
    private static void payResult(ActivityController<VipOpenActivity> c, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Intent wx = TestSupport.wechatIntent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class, resp);
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
        // Robolectric records the start WXPayEntryActivity asks for without running it, so the
        // intent is taken here and delivered by hand.
        Intent back = shadowOf(pay).getNextStartedActivity();
        assertTrue(pay.isFinishing());
        // Counting level reads beforehand lets the wait confirm that this delivery caused exactly
        // one more read.
        int reads = StubServer.hits("/api/user_level");
        c.newIntent(back);
        assertTrue(TestSupport.waitFor(() -> StubServer.hits("/api/user_level") == reads + 1 && !c.get().loadingDialog.isShowing()));
    }
}
