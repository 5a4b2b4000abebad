/*
 * Drives MainActivity's mine tab and the screens its rows start under Robolectric, with StubServer
 * answering the app's requests. Tests that need an account call TestSupport.login or a StubServer
 * setter before building the activity, because the screens read the user and service state as they
 * load. After each click the main looper is drained and the next started activity or service
 * intent is read from the shadows. Results that arrive later are polled through waitFor, which
 * fails the test when TestSupport.waitFor gives up. The private helpers open the tab, click views
 * or menu rows, and fill in the secret-card dialog.
 */
package fragment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.dub.R;
import ai.cyvato.dub.TestSupport;
import ai.cyvato.dub.bean.MineEnum;
import ai.cyvato.dub.common.download.DownloadFromNetService;
import ai.cyvato.dub.ui.activity.MainActivity;
import ai.cyvato.dub.ui.activity.common.WebActivity;
import ai.cyvato.dub.ui.activity.login.LoginActivity;
import ai.cyvato.dub.ui.activity.mine.MineAboutActivity;
import ai.cyvato.dub.ui.activity.mine.MineNoviceGiftActivity;
import ai.cyvato.dub.ui.activity.mine.MinePointActivity;
import ai.cyvato.dub.ui.activity.mine.MineSecretCardActivity;
import ai.cyvato.dub.ui.activity.personal.PersonalCenterActivity;
import ai.cyvato.dub.ui.activity.point.PointChangeListActivity;
import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dub.adapter.MineAdapter;
import app.dub.callback.LoginManager;
import dialog.PhotoDialog;
import jsbridge.JsBridge;
import stub.StubServer;

/** The mine tab and the screens its rows open, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    /**
     * Account used by the tests that log in; StubServer state such as level, end time and orders
     * is read and set under this number.
     */
    private static final String PHONE = "13800000009";

    @Before
    public void setUp() {
        // Runs before every test, so each test starts with TestSupport.start() and never relies on
        // what an earlier test left behind.
        TestSupport.start();
    }

    @Test
    public void menuRowsOpenTheirScreensAndAskForLoginWhereNeeded() {
        // The first part runs logged out. After TestSupport.login below, the same open
        // MainActivity is clicked again without being rebuilt, so the new user must take effect on
        // the next click.
        MainActivity main = openMineTab();
        RecyclerView menu = main.findViewById(R.id.rv_mine_menu);
        // The adapter must hold MineEnum.getAllEnum() in the same order, because clickRow finds a
        // row's position through items.indexOf.
        assertEquals(MineEnum.getAllEnum(), ((MineAdapter) menu.getAdapter()).items);
        // While logged out, both the card and coupon rows must redirect to LoginActivity instead
        // of their own screens.
        for (MineEnum row : new MineEnum[]{MineEnum.CARD, MineEnum.COUPON}) {
            assertEquals(LoginActivity.class.getName(), clickRow(main, menu, row).getComponent().getClassName());
        }
        assertEquals(LoginActivity.class.getName(), click(main, R.id.tv_mine_point).getComponent().getClassName());
        assertEquals(MineAboutActivity.class.getName(), clickRow(main, menu, MineEnum.ABOUT).getComponent().getClassName());
        Intent teach = clickRow(main, menu, MineEnum.TEACH);
        assertEquals(WebActivity.class.getName(), teach.getComponent().getClassName());
        assertEquals("user_tutorial", teach.getStringExtra("INTENT_KEY_WEB_URL_TUTORIAL"));
        // WEB_URL carries its address in the "url" extra rather than in a component check, and
        // clickRow taps its tv_arrow child instead of the whole row.
        assertEquals("https://tts.example/", clickRow(main, menu, MineEnum.WEB_URL).getStringExtra("url"));
        // Feedback starts no activity; the no_wechat toast is polled for instead of being read
        // right away.
        assertNull(clickRow(main, menu, MineEnum.USER_FEEDBACK));
        String noWechat = main.getString(R.string.no_wechat);
        waitFor(() -> noWechat.equals(ShadowToast.getTextOfLatestToast()));

        // Logging in here, after the logged-out checks, lets the rest of the test confirm that the
        // same clicks now reach the real screens.
        TestSupport.login(PHONE);
        assertEquals(MineSecretCardActivity.class.getName(), clickRow(main, menu, MineEnum.CARD).getComponent().getClassName());
        assertEquals(MineNoviceGiftActivity.class.getName(), clickRow(main, menu, MineEnum.COUPON).getComponent().getClassName());
        assertEquals(MinePointActivity.class.getName(), click(main, R.id.tv_mine_point).getComponent().getClassName());
        // The user area and the VIP button are checked only while logged in.
        assertEquals(PersonalCenterActivity.class.getName(), click(main, R.id.layout_mine_user).getComponent().getClassName());
        assertEquals(VipOpenActivity.class.getName(), click(main, R.id.tv_mine_vip_open).getComponent().getClassName());
    }

    @Test
    public void headerShowsTheLevelAndEndTimeFromTheService() {
        TestSupport.login(PHONE);
        // The level is set before the activity is built, so the header's first load already sees
        // level 2.
        StubServer.setLevel(PHONE, 2, 30);
        MainActivity main = openMineTab();
        // The expected end time is read back from StubServer rather than computed, so the test
        // does not depend on how the service derives it.
        String end = StubServer.user(PHONE).getString("endtime");
        TextView vip = main.findViewById(R.id.tv_mine_vip);
        waitFor(() -> vip.getText().toString().contains(end));
        // Level 2 must show the mine_level_svip prefix, and the loaded level must also reach
        // LoginManager's cached user.
        assertTrue(vip.getText().toString().startsWith(main.getString(R.string.mine_level_svip)));
        assertEquals(2, LoginManager.getInstance().getUser().level);
    }

    @Test
    public void tutorialPageComesFromTheConstantTableAndThePageCanCloseIt() {
        // The tutorial extra holds the key user_tutorial, not an address; the page must turn it
        // into /files/page/user_tutorial.html on the server it loads from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "tutorial").putExtra("INTENT_KEY_WEB_URL_TUTORIAL", "user_tutorial");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        waitFor(() -> String.valueOf(shadowOf(web.webView).getLastLoadedUrl()).endsWith("/files/page/user_tutorial.html"));
        // The page registers a JsBridge under the name storeProxy, and posting a message of type 1
        // through it must finish the activity.
        JsBridge bridge = (JsBridge) shadowOf(web.webView).getJavascriptInterface("storeProxy");
        bridge.postMessage("{\"type\":1}");
        waitFor(web::isFinishing);
    }

    @Test
    public void customerServiceQrImageIsFetchedAndSaved() {
        MainActivity main = openMineTab();
        // The CONTACT row starts no activity; it shows a PhotoDialog whose image URL must end in
        // the QR image path.
        assertNull(clickRow(main, main.findViewById(R.id.rv_mine_menu), MineEnum.CONTACT));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PhotoDialog && ShadowDialog.getLatestDialog().isShowing());
        PhotoDialog dialog = (PhotoDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.imageUrl.endsWith("/files/img/kefu_weixin_pic.png"));
        // Write permission is granted before the save click, and the test then expects that click
        // to start DownloadFromNetService with the dialog's URL as the remote path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        TestSupport.click(dialog.findViewById(R.id.tv_photo_save));
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadFromNetService.class.getName(), download.getComponent().getClassName());
        assertEquals(dialog.imageUrl, download.getStringExtra("INTENT_KEY_DOWNLOAD_REMOTE_PATH"));
        File saved = new File(download.getStringExtra("INTENT_KEY_DOWNLOAD_LOCAL_PATH"));
        // The local file name must be Dub_, then exactly 14 digits, then .jpg.
        assertTrue(saved.getName().matches("Dub_\\d{14}\\.jpg"));
        // Robolectric only records the start request, so the service is built and its command is
        // run here by hand.
        Robolectric.buildService(DownloadFromNetService.class, download).create().startCommand(0, 1);
        String done = main.getString(R.string.tv_download_complete_video_success);
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast, MediaStore must hold exactly one image with the saved file's
        // display name, and the file at the local path must no longer exist.
        try (Cursor images = main.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{saved.getName()}, null)) {
            assertEquals(1, images.getCount());
        }
        assertFalse(saved.exists());
    }

    @Test
    public void aboutShowsTheVersionStateFromTheService() {
        // A newer version from StubServer makes the about screen show the new-version tip; passing
        // null for both arguments later gives the up-to-date text.
        StubServer.setVersion("9.9.9", null);
        MineAboutActivity newer = Robolectric.buildActivity(MineAboutActivity.class).setup().get();
        String tip = newer.getString(R.string.tv_about_new_version_tip);
        waitFor(() -> tip.equals(newer.tipText.getText().toString()));
        newer.updateLayout.performClick();
        // The update row opens the app store through a market: URI for the app's own package.
        assertEquals("market://details?id=ai.cyvato.dub", shadowOf(newer).getNextStartedActivity().getDataString());
        // With no app store to open it, the row says so.
        shadowOf(newer.getApplication()).checkActivities(true);
        TestSupport.click(newer.updateLayout);
        assertEquals(newer.getString(R.string.no_app_market), ShadowToast.getTextOfLatestToast());
        // Switches the check back off so the website click below is recorded as a started
        // activity.
        shadowOf(newer.getApplication()).checkActivities(false);
        newer.websiteLayout.performClick();
        // The website row opens a page keyed by subscriber_agreement in the same extra the
        // tutorial uses.
        assertEquals("subscriber_agreement", shadowOf(newer).getNextStartedActivity().getStringExtra("INTENT_KEY_WEB_URL_TUTORIAL"));

        StubServer.setVersion(null, null);
        MineAboutActivity same = Robolectric.buildActivity(MineAboutActivity.class).setup().get();
        String latest = same.getString(R.string.tv_about_is_new_version);
        waitFor(() -> latest.equals(same.tipText.getText().toString()));
        same.updateLayout.performClick();
        // With no newer version, the update row starts nothing.
        assertNull(shadowOf(same).getNextStartedActivity());
    }

    @Test
    public void validCardRedeemsOnceAndASecondTryIsRefusedAsUsed() {
        TestSupport.login(PHONE);
        // The first redemption must close the card screen, show the success toast and raise the
        // account to level 1 in StubServer.
        MineSecretCardActivity first = redeem("DUB-VIP-0001");
        waitFor(first::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.user(PHONE).getIntValue("level"));

        // The same code a second time must be refused with mine_secret_used, and the screen stays
        // open for another try.
        MineSecretCardActivity second = redeem("DUB-VIP-0001");
        String used = second.getString(R.string.mine_secret_used);
        waitFor(() -> used.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
    }

    @Test
    public void emptyCardCodeIsRefusedBeforeAnyRequest() {
        TestSupport.login(PHONE);
        // Two spaces count as empty. The error toast is read without waiting, a second of idling
        // follows, and StubServer must have had no /api/secret_card request, with the dialog still
        // showing.
        MineSecretCardActivity card = redeem("  ");
        assertEquals(card.getString(R.string.tv_secret_card_error1), ShadowToast.getTextOfLatestToast());
        TestSupport.idle(1000);
        assertEquals(0, StubServer.hits("/api/secret_card"));
        assertTrue(card.secretCardDialog.isShowing());
    }

    @Test
    public void orderListShowsTheUsersOrders() throws Exception {
        // Points are spent straight against StubServer over HTTP with the login token, so the
        // order list has exactly one entry to show.
        String token = TestSupport.login(PHONE).token;
        StubServer.setPoints(PHONE, 500);
        HttpURLConnection pay = (HttpURLConnection) new URL(StubServer.start() + "/api/pay_by_point").openConnection();
        pay.setRequestMethod("POST");
        pay.setRequestProperty("x-app-token", token);
        pay.setDoOutput(true);
        try (OutputStream out = pay.getOutputStream()) {
            out.write("{\"benefitId\":5}".getBytes(StandardCharsets.UTF_8));
        }
        // The reply's code must be 0 before the list is opened; otherwise there is no order to
        // list.
        assertEquals(0, JSONObject.parseObject(new String(pay.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getIntValue("code"));

        PointChangeListActivity list = Robolectric.buildActivity(PointChangeListActivity.class).setup().get();
        // Waits for both the adapter count and a laid-out child view, because the row's text views
        // are read right after.
        waitFor(() -> list.pointAdapter.getItemCount() == 1 && list.recyclerView.getChildCount() == 1);
        View row = list.recyclerView.getChildAt(0);
        assertEquals("VIP 3天", ((TextView) row.findViewById(R.id.txt_content)).getText().toString());
        assertEquals("-100", ((TextView) row.findViewById(R.id.txt_price)).getText().toString());
        // With one order, the list's header layout must be visible.
        assertEquals(View.VISIBLE, list.headerLayout.getVisibility());
    }

    // ---- helpers ----

    private static MainActivity openMineTab() {
        // Builds MainActivity, taps the settings tab and waits until the menu list is shown with
        // at least one laid-out row; the click helpers rely on that layout.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.rlt_tab_settings));
        waitFor(() -> {
            RecyclerView menu = main.findViewById(R.id.rv_mine_menu);
            return menu != null && menu.isShown() && menu.getChildCount() > 0;
        });
        return main;
    }

    /**
     * Clicks, drains the main looper so the posted click handling runs, then returns the next
     * started activity intent, or null when none was started.
     */
    private static Intent click(Activity activity, int id) {
        TestSupport.click(activity.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent clickRow(Activity activity, RecyclerView menu, MineEnum row) {
        // A row missing from items gives -1; no holder ever appears for it and waitFor then fails.
        int position = ((MineAdapter) menu.getAdapter()).items.indexOf(row);
        // Rows that are off screen have no view holder until they are scrolled into view, hence
        // the scroll and the wait.
        menu.scrollToPosition(position);
        waitFor(() -> menu.findViewHolderForAdapterPosition(position) != null);
        View item = menu.findViewHolderForAdapterPosition(position).itemView;
        // WEB_URL reacts on its tv_arrow child; every other row is clicked on the whole item view.
        TestSupport.click(row == MineEnum.WEB_URL ? item.findViewById(R.id.tv_arrow) : item);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the card screen, waits for its dialog and confirms the code. */
    private static MineSecretCardActivity redeem(String code) {
        // Only sets the code and confirms. Callers wait for the result themselves, through toasts
        // or isFinishing.
        MineSecretCardActivity card = Robolectric.buildActivity(MineSecretCardActivity.class).setup().get();
        waitFor(() -> card.secretCardDialog.isShowing());
        card.secretCardDialog.codeInput.setText(code);
        TestSupport.click(card.secretCardDialog.findViewById(R.id.tv_secret_card_confirm));
        return card;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Turns a false result from TestSupport.waitFor into a test failure with a fixed message.
        assertTrue("timed out waiting", TestSupport.waitFor(condition));
    }
}
