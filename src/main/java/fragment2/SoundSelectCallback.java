/*
 * Reacts to sound actions from SoundWidget for SoundSelectFragment. Selecting a sound records it
 * and its audition URL, clears the list adapter's highlight, resets the previously chosen page
 * when a different one is picked, and starts playback. Deselecting clears that state and pauses
 * playback. Using a sound either goes through the fragment's useSound or opens MainActivity with
 * the sound attached.
 */
package fragment2;

import ai.cyvato.dub.bean.SoundBean;
import ai.cyvato.dub.bean.SoundPlayBean;
import ai.cyvato.dub.ui.activity.MainActivity;

import android.content.Intent;

import app.dub.adapter.SoundAdapter;
import app.dub.callback.ComposeAvailability;
import voice.SoundWidget;

public class SoundSelectCallback implements SoundWidget.SoundSelectListener
{
    public final SoundSelectFragment host;
    
    public SoundSelectCallback(final SoundSelectFragment host) {
        this.host = host;
    }
    
    @Override
    public void onSoundUse(final SoundBean soundBean) {
        ComposeAvailability.getInstance();
        // isTypeAvailable is true when the fee type is not among the user's types: such a sound
        // gets useSound's notice. Any other sound opens MainActivity with the sound bean attached.
        if (ComposeAvailability.isTypeAvailable(soundBean.fee_type)) {
            SoundSelectFragment.useSound(this.host, soundBean);
        }
        else {
            final Intent intent = new Intent(this.host.activity, MainActivity.class);
            // The extras carry a jump flag of 1 and the chosen sound. FLAG_ACTIVITY_CLEAR_TOP
            // removes any activities above an existing MainActivity in the task.
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 1);
            intent.putExtra("INTENT_KEY_MODEL_BEAN", soundBean);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.host.startActivity(intent);
        }
    }
    
    @Override
    public void onSoundSelect(final SoundBean sound, final boolean selected, final int position) {
        if (selected) {
            final SoundSelectFragment host = this.host;
            host.selectedSound = sound;
            host.sourcePath = sound.audition_url;
            final SoundAdapter soundAdapter = host.soundAdapter;
            // -1 means no adapter row is highlighted. The list is refreshed only when a row was
            // highlighted, so a selection here clears any selection in the adapter.
            if (soundAdapter != null && soundAdapter.selectedPosition != -1) {
                soundAdapter.selectedPosition = -1;
                soundAdapter.notifyDataSetChanged();
            }
            final int page = host.selectedPage;
            // Example: page 2 was selected and position 5 arrives, so page 2 is reset and 5
            // becomes current. Another selection at 5 skips the reset.
            if (page != position) {
                host.resetPage(page);
                host.selectedPage = position;
            }
            // Marked not ready before startPlayback, matching the new sourcePath set above.
            host.state = SoundPlayBean.STATUS_NOTREADY;
            host.startPlayback();
        }
        else {
            final SoundSelectFragment host = this.host;
            // Uses the same -1 "nothing selected" value as the adapter check above.
            host.selectedPage = -1;
            host.selectedSound = null;
            host.sourcePath = "";
            host.pausePlayback();
        }
    }
}
