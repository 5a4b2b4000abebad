/*
 * Tests the project list on MainActivity's second tab, the detail and download screens it opens,
 * and ConfirmDialog, under Robolectric with StubServer as the backend. Each test logs in one
 * account, then creates projects by posting to tts_compose through the app's HttpClient, so
 * StubServer holds them before the list loads. openTab waits for a create_list request and the
 * expected row count. project reads the server's copy as a CreateBean so the screens can be
 * checked against it. Download tests take the intent the download screen started and run
 * DownloadFromNetService's onHandleIntent on it directly.
 */
package fragment2;

import static ai.cyvato.dub.TestSupport.click;
import static ai.cyvato.dub.TestSupport.login;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.dub.R;
import ai.cyvato.dub.TestSupport;
import ai.cyvato.dub.bean.CreateBean;
import ai.cyvato.dub.common.download.DownloadFromNetService;
import ai.cyvato.dub.ui.activity.MainActivity;
import ai.cyvato.dub.ui.activity.create.CreateDetailActivity;
import ai.cyvato.dub.ui.activity.download.DownloadActivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.dialog.ConfirmDialog;
import app.dub.callback.HttpClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;

/** My works (tab 2), a project's detail and its download, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ProjectListFragmentTest {
    /**
     * Account every test logs in with in setUp; StubServer's project list is read under this
     * number.
     */
    private static final String PHONE = "13800000008";

    @Before
    public void setUp() {
        TestSupport.start();
        login(PHONE);
    }

    private static void await(BooleanSupplier condition) {
        // Fails without a message when TestSupport.waitFor gives up.
        assertTrue(TestSupport.waitFor(condition));
    }

    /** Composes on the stand-in as the dub page does, through the app's HttpClient. */
    private static void compose(String text, int speakerId) throws InterruptedException {
        // Capacity one: exactly one of the callbacks adds the single reply. poll waits up to 30
        // seconds, and on a time-out it yields null, so the test fails at the parse.
        BlockingQueue<String> reply = new ArrayBlockingQueue<>(1);
        // The body is built by string concatenation, so text must contain no quotes or backslashes
        // to stay valid JSON.
        HttpClient.getInstance().post("https://tts.example/api/tts_compose", "{\"text\":\"" + text + "\",\"speaker_id\":" + speakerId + "}",
                new HttpClient.ResponseCallback() {
                    @Override public void onSuccess(String s) { reply.add(s); }
                    @Override public void onFailure(String s) { reply.add(s); }
                }, 0);
        // Failure replies go into the same queue, so only the code check tells success apart.
        assertEquals(0, JSON.parseObject(reply.poll(30, TimeUnit.SECONDS)).getIntValue("code"));
    }

    /** MainActivity on tab 2 with its list loaded. */
    private static ProjectListFragment openTab(int rows) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking rlt_tab_mine shows the list tab; the fragment is then found by its type among
        // the manager's fragments.
        click(main.findViewById(R.id.rlt_tab_mine));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProjectListFragment) {
                ProjectListFragment page = (ProjectListFragment) f;
                // Requiring a create_list hit keeps a count of 0 from passing before the list has
                // been requested at all.
                await(() -> StubServer.hits("/api/create_list") > 0 && page.adapter.getItemCount() == rows);
                return page;
            }
        }
        throw new AssertionError("no project list among MainActivity's fragments");
    }

    private static View row(ProjectListFragment page, int id) {
        // Always uses the first row, and id 0 means the whole item view. The holder exists only
        // after openTab has loaded and laid out the list.
        RecyclerView.ViewHolder holder = page.listView.findViewHolderForAdapterPosition(0);
        return id == 0 ? holder.itemView : holder.itemView.findViewById(id);
    }

    private static CreateBean project(int index) {
        // Index 0 is the first project StubServer lists for the account, which is the newest.
        return JSON.parseObject(StubServer.projects(PHONE).getJSONObject(index).toJSONString(), CreateBean.class);
    }

    private static <T extends android.app.Activity> T started(Class<T> type) {
        // Takes the next activity started on the application, checks its class and builds that
        // activity from the same intent, so its extras reach the new screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static DownloadActivity downloadScreen(CreateBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class);
        // Opens the download screen straight from a bean, without going through the list.
        return Robolectric.buildActivity(DownloadActivity.class, intent.putExtra("INTENT_KEY_CREATE_BEAN", bean)).setup().get();
    }

    /** The download screen of a new project once its WAV download is asked for. */
    private static DownloadActivity wavDownloadAsked() throws Exception {
        compose("今天天气很好", 1);
        row(openTab(1), R.id.tv_more).performClick();
        DownloadActivity screen = started(DownloadActivity.class);
        // The WAV button is clicked only once it is enabled. The download service intent is then
        // the next started service for the caller to read.
        await(() -> screen.wavButton.isEnabled());
        screen.wavButton.performClick();
        return screen;
    }

    @Test
    public void composedProjectIsListedOnTab2() throws Exception {
        compose("今天天气很好", 1);
        ProjectListFragment page = openTab(1);
        // The row's title must match the one StubServer holds, and the empty view is hidden while
        // a row exists.
        assertEquals(StubServer.projects(PHONE).getJSONObject(0).getString("title"), page.adapter.items.get(0).title);
        assertEquals(View.GONE, page.emptyView.getVisibility());
        TextView rename = (TextView) row(page, R.id.tv_rename), download = (TextView) row(page, R.id.tv_more);
        assertEquals(page.getString(R.string.tv_item_create_rename), rename.getText().toString());
        assertEquals(page.getString(R.string.tv_item_create_download), download.getText().toString());
        for (View shown : new View[] {row(page, R.id.tv_create_title), rename, download, row(page, R.id.iv_edit)}) {
            // Each view must be laid out with a non-zero size and end inside its parent, so none
            // of them is collapsed or cut off at the bottom.
            assertTrue(shown.getWidth() > 0 && shown.getHeight() > 0 && shown.getBottom() <= ((View) shown.getParent()).getHeight());
        }
    }

    @Test
    public void renameAndDeleteChangeTheServiceList() throws Exception {
        compose("今天天气很好", 1);
        ProjectListFragment page = openTab(1);
        row(page, R.id.tv_rename).performClick();
        // An empty title is refused by the service, whose message is shown; nothing changes.
        page.renameDialog.input.setText(" ");
        page.renameDialog.actionButton.performClick();
        await(() -> "标题不能为空".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        row(page, R.id.tv_rename).performClick();
        page.renameDialog.input.setText("周末旁白");
        page.renameDialog.actionButton.performClick();
        // Waits for the adapter's title to change first, then checks that StubServer holds the
        // same new title.
        await(() -> "周末旁白".equals(page.adapter.items.get(0).title));
        assertEquals("周末旁白", StubServer.projects(PHONE).getJSONObject(0).getString("title"));

        row(page, R.id.tv_delete).performClick();
        // After confirming the delete, both the list and StubServer's projects are empty, and the
        // empty view shows.
        page.deleteDialog.confirmButton.performClick();
        await(() -> page.adapter.getItemCount() == 0);
        assertTrue(StubServer.projects(PHONE).isEmpty());
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyView() throws Exception {
        compose("今天天气很好", 1);
        ProjectListFragment page = openTab(1);
        // Filtering runs on setText with no wait. The first query is part of the composed text and
        // keeps the one row; the second matches nothing.
        page.searchInput.setText("天气");
        assertEquals(1, page.adapter.getItemCount());
        page.searchInput.setText("没有这个作品");
        assertEquals(0, page.adapter.getItemCount());
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
    }

    @Test
    public void detailPlaysTheProjectAudio() throws Exception {
        // Every media source reports a 4000 ms duration, which the progress bar must take as its
        // maximum.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        compose("今天天气很好", 1);
        row(openTab(1), 0).performClick();
        CreateDetailActivity detail = started(CreateDetailActivity.class);
        // The detail screen plays the project's mp3_url.
        assertEquals(project(0).resp.mp3_url, detail.soundPath);
        await(() -> detail.progressBar.getMax() == 4000);
        click(detail.findViewById(R.id.playLayout));
        await(() -> detail.player.isPlaying);
        assertTrue(detail.playing);
        // Played to the end, one tap plays it again.
        await(() -> !detail.player.isPlaying && !detail.playing);
        click(detail.findViewById(R.id.playLayout));
        await(() -> detail.player.isPlaying);
        assertTrue(detail.playing);
    }

    @Test
    public void downloadSavesTheServedFileAndReportsDone() throws Exception {
        DownloadActivity screen = wavDownloadAsked();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // onHandleIntent is called directly on the built service instead of starting it, so the
        // work happens inside this call.
        Robolectric.buildService(DownloadFromNetService.class, download).create().get().onHandleIntent(download);
        // The service's worker has written the whole file by the time the intent is handled.
        String path = download.getStringExtra("INTENT_KEY_DOWNLOAD_LOCAL_PATH");
        try (InputStream served = new URL(project(0).resp.wav_url).openStream()) {
            // The saved file must match the served bytes exactly.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(Paths.get(path)));
        }
        // The status text must read download_saved formatted with the local path.
        await(() -> screen.statusText.getText().toString().equals(screen.getString(R.string.download_saved, path)));
    }

    @Test
    public void downloadTheServerRefusesLeavesNoFileAndReportsTheError() throws Exception {
        wavDownloadAsked();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The remote path is pointed at a name the server does not serve. The local file must not
        // exist afterwards, and the last broadcast must carry the network-media-error action.
        download.putExtra("INTENT_KEY_DOWNLOAD_REMOTE_PATH", project(0).resp.wav_url + ".missing");
        Robolectric.buildService(DownloadFromNetService.class, download).create().get().onHandleIntent(download);
        assertFalse(new java.io.File(download.getStringExtra("INTENT_KEY_DOWNLOAD_LOCAL_PATH")).exists());
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("BROADCAST_ACTION_NETWORK_MEDIA_ERROR", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void confirmDialogWithoutCancelKeepsConfirmAndTakesAShortMessage() {
        // openTab(0) with nothing composed only supplies a context. The fields are set before
        // show() so the dialog's layout picks them up.
        ConfirmDialog dialog = new ConfirmDialog(openTab(0).requireContext(), null, null, true);
        dialog.message = "删除作品";
        dialog.showMessage = true;
        dialog.showCancel = false;
        dialog.show();
        assertEquals(View.VISIBLE, dialog.confirmButton.getVisibility());
        assertEquals(View.GONE, dialog.cancelButton.getVisibility());
        assertEquals("删除作品", dialog.messageView.getText().toString());
    }

    @Test
    public void fileAboveTheUserLevelStaysLocked() throws Exception {
        // Both projects are composed while the account is at level 2, then the level drops to 1,
        // so both download screens check against level 1.
        StubServer.setLevel(PHONE, 2, 30);
        compose("今天天气很好", 3);
        compose("Good morning", 5);
        StubServer.setLevel(PHONE, 1, 30);
        // A VIP user: the SVIP voice's file (the newest, listed first) stays locked.
        DownloadActivity svip = downloadScreen(project(0));
        await(() -> svip.lockText.getVisibility() == View.VISIBLE);
        // The lock tip is formatted with SVIP and the mp3 button stays disabled. On the other
        // project's screen, mp3 is enabled and the tip is hidden.
        assertEquals(svip.getString(R.string.download_locked_tip, "SVIP"), svip.lockText.getText().toString());
        assertFalse(svip.mp3Button.isEnabled());
        DownloadActivity vip = downloadScreen(project(1));
        await(() -> vip.mp3Button.isEnabled());
        assertEquals(View.GONE, vip.lockText.getVisibility());
    }
}
