/*
 * Bottom-panel dialog with four volume bars: voice, music, play and back. Each bar runs from 0 to
 * 30 and stands for a volume of -10 to 20. setVolumes adds 10 when placing values, and the per-bar
 * listeners subtract 10 when updating labels. Close, reset and confirm share
 * SoundSettingClickListener and are told apart by tags 0, 1 and 2. The constructor stores a
 * VolumeChangeListener whose method takes the four volumes.
 */
package app.ui.dialog;

import ai.cyvato.dub.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class SoundSettingDialog extends Dialog {

    public VolumeChangeListener listener;

    public View contentView;

    public SeekBar seekBarVoiceVolume;

    public SeekBar seekBarMusicVolume;

    public SeekBar seekBarPlayVolume;

    public SeekBar seekBarBackVolume;

    public TextView musicVolumeLabel;

    public TextView voiceVolumeLabel;

    public TextView playVolumeLabel;

    public TextView backVolumeLabel;

    public TextView resetButton;

    public TextView confirmButton;

    public ImageView closeButton;

    public SoundSettingDialog(Context context,
                              VolumeChangeListener listener) {
      super(context);

      this.listener = listener;

      contentView = LayoutInflater.from(context)
          .inflate(R.layout.sound_setting_layout, null);

      // Every bar and label id must exist in sound_setting_layout, or the later setMax and setText
      // calls throw NullPointerException.
      seekBarVoiceVolume = contentView.findViewById(R.id.seek_bar_voice_volume);
      seekBarMusicVolume = contentView.findViewById(R.id.seek_bar_music_volume);
      seekBarPlayVolume = contentView.findViewById(R.id.seek_bar_play_volume);
      seekBarBackVolume = contentView.findViewById(R.id.seek_bar_back_volume);
      musicVolumeLabel = contentView.findViewById(R.id.music_volume_degree);
      voiceVolumeLabel = contentView.findViewById(R.id.voice_volume_degree);
      playVolumeLabel = contentView.findViewById(R.id.play_volume_degree);
      backVolumeLabel = contentView.findViewById(R.id.back_volume_degree);
      resetButton = contentView.findViewById(R.id.reset_button);
      confirmButton = contentView.findViewById(R.id.confirm_button);
      closeButton = contentView.findViewById(R.id.close_button);

      // 2 * 15 gives a maximum of 30, matching the 30 passed to each listener below.
      seekBarVoiceVolume.setMax(2 * 15);
      seekBarMusicVolume.setMax(2 * 15);
      seekBarPlayVolume.setMax(2 * 15);
      seekBarBackVolume.setMax(2 * 15);

      seekBarVoiceVolume.setOnSeekBarChangeListener(new VoiceVolumeListener(this, 30));

      seekBarMusicVolume.setOnSeekBarChangeListener(new MusicVolumeListener(this, 30));

      seekBarPlayVolume.setOnSeekBarChangeListener(new PlayVolumeListener(this, 30));
      seekBarBackVolume.setOnSeekBarChangeListener(new BackVolumeListener(this, 30));
      closeButton.setOnClickListener(new SoundSettingClickListener(this, 0));
      resetButton.setOnClickListener(new SoundSettingClickListener(this, 1));
      confirmButton.setOnClickListener(new SoundSettingClickListener(this, 2));

      setContentView(contentView);

    }

    /**
     * Callers pass volumes in -10 to 20; for example, voiceVolume -3 puts the bar at 7. A value of
     * 25 gives progress 35, which SeekBar clamps to 30, while the label still reads 25.
     */
    public void setVolumes(int voiceVolume, int musicVolume, int playVolume, int backVolume) {
        seekBarVoiceVolume.setProgress(voiceVolume + 10);
        seekBarMusicVolume.setProgress(musicVolume + 10);
        seekBarPlayVolume.setProgress(playVolume + 10);
        seekBarBackVolume.setProgress(backVolume + 10);

        // Labels are written here directly, so they are right even when setProgress reports no
        // change, as when the value already equals the current progress.
        playVolumeLabel.setText(playVolume+"");
        musicVolumeLabel.setText(musicVolume+"");
        voiceVolumeLabel.setText(voiceVolume+"");
        backVolumeLabel.setText(backVolume+"");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Bottom gravity, a transparent background and match-parent width make the layout a
      // full-width bottom panel.
      getWindow().setGravity(Gravity.BOTTOM);
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);

      setCancelable(true);
      setCanceledOnTouchOutside(true);
    }

    /**
     * Takes the four volumes in the same order as setVolumes.
     */
    public interface VolumeChangeListener{
        void onSoundSettingChanged(int voiceVolume, int musicVolume, int playVolume, int backVolume);
    }

}
