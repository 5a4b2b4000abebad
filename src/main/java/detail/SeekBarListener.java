package detail;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.SoundPlayBean;
import ai.cyvato.dub.ui.activity.create.CreateDetailActivity;

import android.widget.SeekBar;

/**
 * The detail screen's seek bar. Its max is the duration in ms, so the progress is the position.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CreateDetailActivity activity;

    public SeekBarListener(CreateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.seeking = false;
        int position = seekBar.getProgress();
        // Not started yet: play from the start and seek once the duration is known. Otherwise
        // the player seeks in place (and resumes if paused).
        if (activity.playState == SoundPlayBean.STATUS_NOTREADY) {
            activity.savedPosition = position;
            activity.player.play(activity.soundPath);
        } else {
            activity.player.seekTo(position, activity.soundPath);
        }
        activity.playState = SoundPlayBean.STATUS_PLAYING;
        activity.playing = true;
        activity.playButton.setImageResource(R.mipmap.icon_pause);
    }
}
