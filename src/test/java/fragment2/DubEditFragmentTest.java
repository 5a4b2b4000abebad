/*
 * Drives the dub page, the DubEditFragment inside a launched MainActivity, against StubServer,
 * using DubPageSupport to reset state, log in, launch and wait. The tests cover loading and
 * selecting voices, composing typed text and playing the audio, refusing a blank script, the VIP
 * prompt for a member voice, logging out on a 401, and selecting a voice passed in by a jump
 * intent. Replies arrive off the main thread, so the tests wait with await, which drains the main
 * looper until a condition holds. ShadowMediaPlayer is set so that any source reports a 4000 ms
 * duration.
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

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.SoundBean;
import ai.cyvato.dub.ui.activity.MainActivity;
import ai.cyvato.dub.ui.activity.login.LoginActivity;
import ai.cyvato.dub.ui.activity.mine.MineSecretCardActivity;
import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import app.dialog.VipEquityDialog;
import app.dub.adapter.SoundPickerAdapter;
import app.dub.callback.ComposeAvailability;
import app.dub.callback.LoginManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;

/** The dub page, tab 0 of MainActivity, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class DubEditFragmentTest {

    /**
     * Runs before each test so that no user, availability result or server data is left over from
     * an earlier one.
     */
    @Before
    public void setUp() {
        DubPageSupport.reset();
        // MediaInfo(4000, 0) gives every data source a duration of 4000 ms and a preparation delay
        // of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    /**
     * The adapter always holds the "add" row, so a count above one means the voices from the
     * server have arrived.
     */
    private static DubEditFragment loadedPage(MainActivity main) {
        DubEditFragment page = page(main);
        await(() -> page.soundAdapter.getItemCount() > 1);
        return page;
    }

    @Test
    public void listsTheServiceVoicesAndSelectsTheFirst() {
        // Traced: six voices plus the "add" row make 7 items; index 0 is the first voice and is
        // selected.
        DubEditFragment page = loadedPage(launch().get());
        // The stand-in's six voices plus the "add" row; the first voice is selected.
        assertEquals(7, page.soundAdapter.getItemCount());
        assertEquals("晓晓", page.currentSound().display);
        assertEquals(0, page.soundAdapter.selectedIndex);
        // The loading spinner is hidden once the list is filled.
        assertEquals(View.GONE, page.soundPicker.spinner.getVisibility());
        // A holder that showed the selected voice, bound again as the "add" row, drops the mark.
        SoundPickerAdapter.SoundViewHolder holder = (SoundPickerAdapter.SoundViewHolder) page.soundAdapter.onCreateViewHolder(page.soundView, 0);
        // Position 0 is the selected voice and position 6 the last, "add" row, so rebinding the
        // same holder must clear the mark set a line earlier.
        page.soundAdapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.selectedIcon.getVisibility());
        page.soundAdapter.onBindViewHolder(holder, 6);
        assertEquals(View.GONE, holder.selectedIcon.getVisibility());
    }

    @Test
    public void composesTypedTextAndPlaysTheAudio() {
        // A logged-in user, so composing is not sent to the login screen.
        login("13800000001");
        DubEditFragment page = loadedPage(launch().get());
        page.contentInput.setText("你好，欢迎使用配音");
        page.composeButton.performClick();
        // The loading view shows at once on click, before any reply.
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        // The compose reply has to arrive and open this dialog before the request and result can
        // be checked.
        await(() -> page.phoneBindingDialog != null && page.phoneBindingDialog.isShowing());
        assertEquals("你好，欢迎使用配音", StubServer.lastBody("/api/tts_compose").getString("text"));
        // The request carries the text as typed and speaker_id 1 for the selected first voice.
        assertEquals(1, StubServer.lastBody("/api/tts_compose").getIntValue("speaker_id"));
        assertTrue(page.composeResult.wav_url.endsWith(".wav"));

        // The notice's button shows the player and plays the new audio.
        page.phoneBindingDialog.findViewById(R.id.btn_get_tryout_time).performClick();
        // The dialog's button shows the player and sets its source to the composed wav URL.
        assertEquals(View.VISIBLE, page.playView.getVisibility());
        assertEquals(page.composeResult.wav_url, page.sourcePath);
        // Preparing and starting happen asynchronously, so the test waits for playback to begin.
        await(() -> page.controller.isPlaying);
        assertEquals(3, page.state);
        // 4000 is the duration set in setUp.
        assertEquals(4000, page.duration);
        // Moves the main looper's clock on by 1.5 s, so the shadow player's position and the seek
        // bar's periodic updates advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        await(() -> page.seekBar.getProgress() > 0);
        assertTrue(page.controller.getPosition() > 0);

        // A second tap on the play button pauses, leaving both the controller and the page not
        // playing.
        page.playButton.performClick();
        idle();
        assertFalse(page.controller.isPlaying);
        assertFalse(page.playing);
    }

    @Test
    public void refusesAnEmptyScriptWithThePageMessage() {
        login("13800000002");
        DubEditFragment page = loadedPage(launch().get());
        // A script of spaces only counts as empty: it shows the page's tip and sends no compose
        // request.
        page.contentInput.setText("   ");
        page.composeButton.performClick();
        idle();
        assertEquals(page.getString(R.string.string_dub_script_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.hits("/api/tts_compose"));
    }

    @Test
    public void memberVoiceOfAFreeUserOpensTheVipPromptInsteadOfComposing() {
        // This phone logs in a user without membership.
        login("13800000004");
        MainActivity main = launch().get();
        DubEditFragment page = loadedPage(main);
        // The fee check needs the availability result, so the test waits for it before composing.
        await(() -> ComposeAvailability.latestResult != null);
        page.selectSound(page.soundList.get(2)); // 晓梦, fee type A
        page.contentInput.setText("会员音色");
        // Two rounds: the first closes the prompt with cancel, the second with confirm. Each
        // compose tap must show the prompt again.
        for (int button = 0; button < 2; button++) {
            page.composeButton.performClick();
            idle();
            VipEquityDialog prompt = page.vipDialog;
            assertTrue(prompt.isShowing());
            assertEquals(page.getString(R.string.tv_vip_detail_tip), prompt.messageView.getText().toString());
            View root = prompt.getWindow().getDecorView();
            // The dialog is laid out by hand, 1080 wide and at most 1920 high, so its list creates
            // rows and its buttons get a size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
            assertEquals(6, prompt.recyclerView.getChildCount());
            View tapped = button == 0 ? prompt.cancelButton : prompt.confirmButton;
            assertTrue(tapped.getWidth() > 0 && tapped.getHeight() > 0);
            tapped.performClick();
            assertFalse(prompt.isShowing());
            // Cancel opens VipOpenActivity and confirm opens MineSecretCardActivity.
            // getNextStartedActivity removes the intent from the queue, so each round sees only
            // its own.
            assertEquals((button == 0 ? VipOpenActivity.class : MineSecretCardActivity.class).getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Neither round reached the compose endpoint.
        assertEquals(0, StubServer.hits("/api/tts_compose"));
    }

    @Test
    public void composeRefusedWith401LogsOutAndAsksForLogin() {
        login("13800000003");
        MainActivity main = launch().get();
        DubEditFragment page = loadedPage(main);
        // Waits until the page shows data for the logged-in user, so the reset below happens after
        // the user was known.
        await(() -> page.restText.getText().length() > 0);
        StubServer.reset(); // the stand-in forgets the user: its token is no longer valid
        page.contentInput.setText("过期的登录");
        page.composeButton.performClick();
        // Waits for both the logout and the loading view being hidden, since the reply arrives on
        // another thread.
        await(() -> !LoginManager.getInstance().isLoggedIn() && page.loadingView.getVisibility() == View.GONE);
        // Exactly one compose request was made and refused.
        assertEquals(1, StubServer.hits("/api/tts_compose"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void jumpOneFromAnotherScreenSelectsTheGivenVoice() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        DubEditFragment page = loadedPage(main);
        SoundBean voice = new SoundBean();
        voice.id = 5;
        voice.display = "Emma";
        // The jump extra set to 1 together with a voice object is what this test expects to switch
        // MainActivity to the dub tab with that voice.
        Intent jump = new Intent(main, MainActivity.class)
                .putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 1).putExtra("INTENT_KEY_MODEL_BEAN", voice);
        // newIntent delivers the intent to the running activity; pause and resume then run the
        // handling tied to resuming.
        controller.newIntent(jump).pause().resume();
        idle();
        assertEquals(5, page.currentSound().id);
        assertEquals("Emma", page.currentSound().display);
        // The pager is back on tab 0, the dub page.
        assertEquals(0, main.pager.getCurrentItem());
    }
}
