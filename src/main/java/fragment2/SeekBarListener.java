/*
 * Connects the playback seek bar to DubEditFragment's player. Touching the bar sets the seeking
 * flag. Releasing it clears the flag, turns the bar position into a media position, and either
 * starts playback or seeks there, leaving the fragment in the playing state.
 */
package fragment2;

import android.widget.SeekBar;
import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.SoundPlayBean;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    public final DubEditFragment target;
    
    public SeekBarListener(final DubEditFragment target) {
        this.target = target;
    }
    
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
    }
    
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        this.target.seeking = true;
    }
    
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        final DubEditFragment target = this.target;
        target.seeking = false;
        // Scales progress to the track length. For example, duration 200000 with progress 25 of
        // max 100 gives 50000. The multiplication happens first in int arithmetic, so duration
        // times progress must fit in an int.
        final int position = target.duration * seekBar.getProgress() / target.seekBar.getMax();
        // When the player is not ready, the position is stored in pendingTrack and play starts
        // from sourcePath. Otherwise seekTo moves the playing source directly.
        if (target.state == SoundPlayBean.STATUS_NOTREADY) {
            target.pendingTrack = position;
            target.controller.play(target.sourcePath);
        }
        else {
            target.controller.seekTo(position, target.sourcePath);
        }
        // Both branches end in the playing state with the pause icon shown.
        target.state = SoundPlayBean.STATUS_PLAYING;
        target.playing = true;
        target.playButton.setImageResource(R.mipmap.ic_dub_pause);
    }
}
