package app.ui.dialog;

import android.widget.SeekBar;

/**
 * Seek-bar listener of one SoundSettingDialog slider: each progress change, kept within 0 and the
 * bar's max, goes to onVolumeChanged.
 */
public abstract class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int maxProgress;

    public VolumeSeekBarListener(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public abstract void onVolumeChanged(int progress);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        onVolumeChanged(Math.max(0, Math.min(progress, maxProgress)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
