package fragment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.R;
import ai.cyvato.dub.TestSupport;
import ai.cyvato.dub.bean.ModelMapBean;
import ai.cyvato.dub.bean.SoundBean;
import ai.cyvato.dub.ui.activity.MainActivity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.dub.callback.ComposeAvailability;
import stub.StubServer;
import voice.SoundWidget;

/** Tab 1, the voice library, against the stand-in's catalogue (types 热门/男声/女声/英文). */
@RunWith(RobolectricTestRunner.class)
public class SoundSelectFragmentTest {
    /**
     * Set by openLibrary and read by fragment, so fragment only works after openLibrary has run.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        TestSupport.start();
    }

    private SoundSelectFragment openLibrary() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The tests expect this tap to turn MainActivity's pager to item 1, the library.
        TestSupport.click(main.get().createTab);
        SoundSelectFragment lib = fragment(SoundSelectFragment.class);
        // waitFor polls up to 250 times, 20 ms apiece; rows stays null until page 0's view exists,
        // so its names are never read too early.
        assertTrue(TestSupport.waitFor(() -> lib.pager.getAdapter() != null && rows(lib, 0) != null));
        return lib;
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // isInstance has already checked the type, so the cast holds; the first matching
            // fragment is returned.
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The names a page's list shows, or null before its view is made. */
    private static List<String> rows(SoundSelectFragment lib, int page) {
        // A page index past the widgets gives null instead of throwing, so waitFor can poll before
        // the pages are built.
        SoundWidget w = page < lib.widgets.size() ? lib.widgets.get(page) : null;
        if (w == null || w.getView() == null) return null;
        List<String> names = new ArrayList<>();
        for (ModelMapBean m : w.adapter.items) names.add(m.getSoundBean().display);
        return names;
    }

    /** The row view showing a voice on the page shown. */
    private static View rowOf(SoundSelectFragment lib, String display) {
        RecyclerView list = (RecyclerView) lib.widgets.get(lib.pager.getCurrentItem()).getView();
        // A name that is not on the page gives -1, and a row without a bound holder gives null; in
        // both cases itemView throws.
        int i = rows(lib, lib.pager.getCurrentItem()).indexOf(display);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder.itemView;
    }

    @Test
    public void showsCategoriesAndTheirVoices() {
        SoundSelectFragment lib = openLibrary();
        assertEquals(1, main.get().pager.getCurrentItem());
        assertEquals(4, lib.typeAdapter.getItemCount());
        assertEquals("热门", lib.typeAdapter.types.get(0).dis_type);
        assertEquals(List.of("晓晓", "云扬"), rows(lib, 0));
        // A voice shows on every tab whose name its dis_type or scenes contain; a tab tap turns the page.
        TestSupport.click(lib.typeList.findViewHolderForAdapterPosition(2).itemView);
        assertTrue(TestSupport.waitFor(() -> lib.pager.getCurrentItem() == 2 && rows(lib, 2) != null));
        assertEquals(List.of("晓晓", "晓梦", "Emma"), rows(lib, 2));
        assertEquals(2, lib.typeAdapter.selectedPosition);
    }

    @Test
    public void userWithOwnVoicesGetsMyVoicesTabFirst() {
        TestSupport.login("13800000007");
        StubServer.addUserVoice("13800000007", "我的声音", "cmn");
        SoundSelectFragment lib = openLibrary();
        assertEquals(lib.getString(R.string.my_vc), lib.typeAdapter.types.get(0).dis_type);
        // The my-voices type is the one given id -1, placed ahead of the catalogue types.
        assertEquals(-1, lib.modelTypes.get(0).id);
        assertTrue(TestSupport.waitFor(() -> List.of("我的声音").equals(rows(lib, 0))));
        assertEquals("热门", lib.typeAdapter.types.get(1).dis_type);
    }

    @Test
    public void aGroupOpenedAfterAnotherClosedShowsItsChildrenBelowIt() {
        SoundSelectFragment lib = openLibrary();
        SoundWidget page = lib.widgets.get(0);
        List<SoundBean> voices = new ArrayList<>();
        for (int id = 1; id <= 5; id++) {
            SoundBean voice = new SoundBean();
            voice.id = id;
            // Voice 2 is a child of voice 1 and voice 5 a child of voice 4; the rest are
            // top-level.
            voice.parent = id == 2 ? 1 : id == 5 ? 4 : 0;
            voice.display = "v" + id;
            voices.add(voice);
        }
        page.adapter.items = page.buildGroups(voices);
        page.adapter.notifyDataSetChanged();
        RecyclerView list = (RecyclerView) page.getView();
        // Row 0 is tapped twice, so v1 opens and then closes; next row 2, which by then is v4,
        // opens, and its child v5 shows as row 3.
        for (int row : new int[] {0, 0, 2}) {
            // Moves the clock 500 ms and runs what falls due before the next view holder is looked
            // up.
            TestSupport.idle(500);
            TestSupport.click(list.findViewHolderForAdapterPosition(row).itemView);
        }
        assertEquals(List.of("v1", "v3", "v4", "v5"), rows(lib, 0));
        assertEquals(2, page.adapter.expandedPosition);
    }

    @Test
    public void tappingAVoicePlaysItsSample() {
        SoundSelectFragment lib = openLibrary();
        SoundBean voice = lib.widgets.get(0).sounds.get(0);
        // Gives the shadow player a 3000 ms clip for the sample URL, so preparing and playing it
        // can succeed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.audition_url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        TestSupport.click(rowOf(lib, "晓晓").findViewById(R.id.iv_status));
        assertTrue(TestSupport.waitFor(() -> DubApp.instance.voicePlayer.isPlaying));
        assertEquals(voice.audition_url, DubApp.instance.voicePlayer.sourcePath);
        // selectedPage holds the page whose voice is playing and returns to -1 once it stops.
        assertEquals(0, lib.selectedPage);
        assertTrue(lib.widgets.get(0).adapter.playing);
        // A second tap stops it.
        TestSupport.click(rowOf(lib, "晓晓").findViewById(R.id.iv_status));
        assertTrue(TestSupport.waitFor(() -> !DubApp.instance.voicePlayer.isPlaying));
        assertEquals(-1, lib.selectedPage);
    }

    @Test
    public void usingAVoiceSelectsItOnTheDubPage() {
        SoundSelectFragment lib = openLibrary();
        TestSupport.click(rowOf(lib, "云扬"));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 0));
        // Hands the intent back to the same MainActivity, as if it had been started again.
        main.newIntent(next);
        DubEditFragment dub = fragment(DubEditFragment.class);
        assertTrue(TestSupport.waitFor(() -> main.get().pager.getCurrentItem() == 0
                && dub.currentSound() != null && dub.currentSound().id == 2));
    }

    @Test
    public void memberVoiceForFreeUserShowsNoticeInsteadOfUsingIt() {
        // Cleared so that no availability result cached by an earlier test decides what the member
        // check finds.
        ComposeAvailability.latestResult = null;
        SoundSelectFragment lib = openLibrary();
        TestSupport.click(lib.typeList.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(TestSupport.waitFor(() -> lib.pager.getCurrentItem() == 1 && rows(lib, 1) != null));
        TestSupport.click(rowOf(lib, "云泽"));
        // No activity starting means the member voice was not passed on to the dub page.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof dialog.NoticeDialog && notice.isShowing());
    }
}
