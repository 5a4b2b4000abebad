package fragment2;

import android.widget.SeekBar;
import ai.cyvato.dub.R;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    public final DubEditActivity target;
    
    public SeekBarListener(final DubEditActivity target) {
        this.target = target;
    }
    
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
    }
    
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        // seeking stays true from touch start until touch stop.
        this.target.seeking = true;
    }
    
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        final DubEditActivity target = this.target;
        target.seeking = false;
        // Scales the bar fraction onto duration. Example: duration 60000, progress 25 of max 100
        // gives 15000. The multiplication runs first in int.
        final int n = target.duration * seekBar.getProgress() / this.target.seekBar.getMax();
        final DubEditActivity target2 = this.target;
        // From state 0 playback starts at startPosition. Otherwise the player seeks in place. Both
        // paths end in state 3 with playing set.
        if (target2.state == 0) {
            target2.pendingTrack = n;
            target2.controller.play(target2.sourcePath);
        }
        else {
            target2.controller.seekTo(n, target2.sourcePath);
        }
        target2.state = 3;
        final DubEditActivity target3 = this.target;
        target3.playing = true;
        target3.playButton.setImageResource(R.mipmap.ic_dub_pause);
    }
}
