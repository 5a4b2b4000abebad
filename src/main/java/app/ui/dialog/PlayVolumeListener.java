/*
 * Logs each change from the play-volume bar and shows it in playVolumeLabel shifted down by 10,
 * undoing the +10 that SoundSettingDialog.setVolumes adds. On a bar of 0 to 30, progress 15 shows
 * 5.
 */
package app.ui.dialog;

import android.util.Log;


public class PlayVolumeListener extends VolumeSeekBarListener {
        public final SoundSettingDialog dialog;

        public PlayVolumeListener(SoundSettingDialog dialog, int maxProgress) {
            super(maxProgress);
            this.dialog = dialog;
        }

        @Override
        public void onVolumeChanged(int progress) {
            Log.i("SoundSettingDialog", "seek_bar_play_volume: "+progress);
            dialog.playVolumeLabel.setText(new StringBuilder()
                    .append(progress - 10).toString());
        }
    }
