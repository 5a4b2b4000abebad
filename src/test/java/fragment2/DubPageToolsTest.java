/*
 * For each tool on the dub page, taps its button, checks that MainActivity started the expected
 * screen for a result, builds that screen from the same intent and works it, then hands its result
 * back to MainActivity and checks the page. open and deliver share lastStarted, so each result
 * goes back with the intent that started it. row and layout measure and lay out the whole window
 * at 1080×1920 so lists bind their rows. tap and waitFor go through TestSupport, and the main
 * looper is drained after each step.
 */
package fragment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.dub.TestSupport;
import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.BgmBean;
import ai.cyvato.dub.ui.activity.MainActivity;
import ai.cyvato.dub.ui.activity.bgm.BgmListActivity;
import ai.cyvato.dub.ui.activity.duoyin.DuoYinCharActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.dub.adapter.StringListAdapter;
import app.ui.dialog.SoundSettingDialog;
import cases.CaseAdapter;
import cases.CaseListActivity;
import stub.StubServer;

/** The dub page's tools, each opened from the page and its result followed back into the page. */
@RunWith(RobolectricTestRunner.class)
public class DubPageToolsTest {
    /**
     * Both fields are set anew before each test; page is set only once the fragment has a view.
     */
    private MainActivity main;
    private DubEditFragment page;

    @Before
    public void openDubPage() {
        // Starts the support layer and logs in a user before each test, so every test starts
        // logged in.
        TestSupport.start();
        TestSupport.login("13800000005");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment may gain its view after setup, so the search repeats until one with a view
        // is found.
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof DubEditFragment && f.getView() != null) page = (DubEditFragment) f;
            }
            return page != null;
        });
    }

    @Test
    public void readingOfAPolyphonicCharacterReturnsTheMarkedScript() {
        page.contentInput.setText("长大");
        DuoYinCharActivity screen = open(R.id.tv_dub_pinyin, DuoYinCharActivity.class);
        // Row 0 is the first character; tapping it opens the dialog of its readings.
        tap(row(screen.recyclerView, 0));
        ViewGroup content = screen.dialog.findViewById(android.R.id.content);
        // The readings list is the first child of the dialog's content view.
        RecyclerView readings = (RecyclerView) content.getChildAt(0);
        // Two readings, then the cancel label as the last row.
        assertEquals(List.of("cháng", "zhǎng", page.getString(R.string.tv_insert_dialog_cancel)),
                ((StringListAdapter) readings.getAdapter()).items);
        for (int i = 0; i < 3; i++) {
            TextView reading = row(readings, i).findViewById(R.id.tv_content);
            // Each row must be at least as wide as its measured text, so no reading is cut off.
            assertTrue(reading.getWidth() >= reading.getPaint().measureText(reading.getText().toString()));
        }
        // Picking the second reading, zhǎng, closes the dialog.
        tap(row(readings, 1).findViewById(R.id.tv_content));
        assertFalse(screen.dialog.isShowing());
        tap(screen.confirmButton);
        deliver(screen);
        // The chosen reading comes back written in parentheses right after its character.
        assertEquals("长(zhǎng)大", page.contentInput.getText().toString());
    }

    @Test
    public void sampleScriptOfTheChosenCategoryFillsTheScript() {
        CaseListActivity screen = open(R.id.tv_dub_case, CaseListActivity.class);
        // The case list gets its adapter only after the categories load.
        waitFor(() -> screen.caseList.getAdapter() != null);
        tap(row(screen.categoryView, 1));
        CaseAdapter cases = (CaseAdapter) screen.caseList.getAdapter();
        String content = cases.items.get(0).CaseContent;
        // After the second category (index 1) is tapped, the first case listed belongs to that
        // category.
        assertEquals(screen.caseNames.get(1), cases.items.get(0).CaseCategory);
        tap(row(screen.caseList, 0));
        deliver(screen);
        assertEquals(content, page.contentInput.getText().toString());
    }

    @Test
    public void pickedBackgroundMusicIsPreviewedAndShownOnThePage() {
        BgmListActivity screen = open(R.id.ll_dub_bgm, BgmListActivity.class);
        waitFor(() -> !screen.fragmentList.isEmpty());
        // layout returns its argument after laying out the root; the first fragment's view is the
        // track list.
        RecyclerView tracks = (RecyclerView) layout(screen.fragmentList.get(0).getView());
        tap(row(tracks, 1));
        BgmBean track = screen.pageAdapters.get(0).items.get(1);
        // Tapping a track previews it: the player's source becomes that track's URL.
        assertEquals(track.CaseURL, screen.player.sourcePath);
        // The back button finishes the screen with a result that the page reads.
        tap(screen.titleLayout.backButton);
        deliver(screen);
        assertEquals(track.CaseTitle, page.bgmText.getText().toString());
        assertEquals(track.CaseURL, page.bgmBean.CaseURL);
    }

    @Test
    public void clearingTheMusicLeavesThePageWithout() {
        // A track is set in advance so the screen opens with its clear button showing.
        page.bgmBean = new BgmBean();
        page.bgmBean.CaseTitle = "晨光";
        BgmListActivity screen = open(R.id.ll_dub_bgm, BgmListActivity.class);
        assertEquals(View.VISIBLE, screen.clearButton.getVisibility());
        tap(screen.clearButton);
        assertEquals(View.GONE, screen.clearButton.getVisibility());
        tap(screen.titleLayout.backButton);
        deliver(screen);
        // After clearing, the page holds no track and its label falls back to the default string.
        assertNull(page.bgmBean);
        assertEquals(page.getString(R.string.tv_background_music), page.bgmText.getText().toString());
    }

    @Test
    public void movedSliderReachesTheNextCompose() {
        // Voices must be loaded so the compose below has one selected.
        waitFor(() -> page.soundList.size() > 1);
        tap(page.getView().findViewById(R.id.tv_dub_setting));
        SoundSettingDialog dialog = page.soundSettingDialog;
        // Progress 15 reads as "5" on the label. The compose request below is expected to carry
        // that 5 as speed, with volume at 0.
        dialog.seekBarMusicVolume.setProgress(15);
        assertEquals("5", dialog.musicVolumeLabel.getText().toString());
        tap(dialog.confirmButton);
        page.contentInput.setText("你好");
        tap(page.getView().findViewById(R.id.tv_dub_compose));
        waitFor(() -> StubServer.lastBody("/api/tts_compose") != null);
        JSONObject sent = StubServer.lastBody("/api/tts_compose");
        assertEquals(5, sent.getIntValue("speed"));
        assertEquals(0, sent.getIntValue("volume"));
        waitFor(() -> page.composeResult != null); // the reply lands in this test, not the next
    }

    @Test
    public void settingsDialogShowsEachSliderItsOwnValue() {
        // Index 0 feeds the voice label and index 1 the music label, as the checks below read.
        page.soundSettings[0] = 1;
        page.soundSettings[1] = 2;
        tap(page.getView().findViewById(R.id.tv_dub_setting));
        SoundSettingDialog dialog = page.soundSettingDialog;
        assertEquals("1", dialog.voiceVolumeLabel.getText().toString());
        assertEquals("2", dialog.musicVolumeLabel.getText().toString());
        // Reset followed by confirm must write 0 back into the page's settings.
        tap(dialog.resetButton);
        tap(dialog.confirmButton);
        assertEquals(0, page.soundSettings[1]);
    }

    /** Taps the page's button, then runs the screen it started for result with that intent. */
    private <T extends Activity> T open(int buttonId, Class<T> screen) {
        tap(page.getView().findViewById(buttonId));
        // Removes the started intent from the shadow's queue, so later calls see only newer
        // starts.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // Kept because receiveResult matches the result to this intent to find its request code.
        lastStarted = started.intent;
        // Built with the same intent, so the screen gets the extras the page sent.
        T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Set by open and read by deliver, so every deliver must follow its own open.
     */
    private Intent lastStarted;

    /** Hands the finished screen's result back to the page's launcher. */
    private void deliver(Activity screen) {
        // The screen must have called finish before its result is handed back.
        assertTrue(screen.isFinishing());
        // Passes the screen's result code and data to MainActivity, which routes them to the page
        // that asked.
        shadowOf(main).receiveResult(lastStarted, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not bound, so the window
        // is laid out first to make the list bind them.
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static View layout(View view) {
        View root = view.getRootView();
        // A fixed 1080×1920 window gives every list a real size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
        return view;
    }

    private static void tap(View view) {
        // The main looper is drained after each click so work posted by the click runs before the
        // next step.
        TestSupport.click(view);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) {
        // TestSupport.waitFor returns false when it gives up, which fails the test with "timed
        // out".
        assertTrue("timed out", TestSupport.waitFor(done));
    }
}
