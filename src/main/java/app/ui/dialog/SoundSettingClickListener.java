package app.ui.dialog;

import android.view.View;

/**
 * Buttons of SoundSettingDialog: kind 0 closes it, 1 resets the four sliders to 0, 2 hands the
 * four values (slider progress less the +10 offset) to the dialog's listener.
 */
public final class SoundSettingClickListener implements View.OnClickListener {
    public final SoundSettingDialog dialog;
    public final int kind;

    public SoundSettingClickListener(SoundSettingDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.setVolumes(0, 0, 0, 0);
                break;
            default:
                if (dialog.listener != null) {
                    dialog.listener.onSoundSettingChanged(dialog.seekBarVoiceVolume.getProgress() - 10,
                            dialog.seekBarMusicVolume.getProgress() - 10, dialog.seekBarPlayVolume.getProgress() - 10,
                            dialog.seekBarBackVolume.getProgress() - 10);
                }
                break;
        }
    }
}
