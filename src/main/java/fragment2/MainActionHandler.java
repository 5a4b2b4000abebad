/*
 * Gathers several DubEditFragment callbacks in one class: activity results, pull-to-refresh, sound
 * setting changes and the phone binding confirm listener. kind chooses the activity result branch.
 * Kind 0 puts returned text into the content field, kind 1 does the same from a different extra,
 * and any other kind stores the returned background music bean and updates its label. The refresh
 * and sound setting callbacks behave the same for every kind.
 */
package fragment2;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.BgmBean;
import ai.cyvato.dub.bean.SoundBean;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.ui.dialog.PhoneBindingDialog;
import app.ui.dialog.SoundSettingDialog;
import shared.UiTask;

public final class MainActionHandler implements androidx.activity.result.ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener, SoundSettingDialog.VolumeChangeListener, PhoneBindingDialog.ConfirmListener {
    public final DubEditFragment target;
    /**
     * Only onActivityResult reads this field. The other callbacks ignore it.
     */
    public final int kind;

    @Override
    public void onActivityResult(final Object o) {
        switch (this.kind) {
            case 0: {
                final DubEditFragment activity = this.target;
                final ActivityResult activityResult = (ActivityResult) o;
                // Only RESULT_OK applies the returned data. Other codes leave the current
                // text untouched.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    // getStringExtra gives null when the extra is absent, and that null is what
                    // setText receives.
                    final String content = activityResult.getData().getStringExtra("INTENT_KEY_DUOYIN_CONTENT");
                    activity.contentInput.setText(content);
                    final EditText input = activity.contentInput;
                    // Places the cursor after the last character of the new text so typing
                    // continues at the end.
                    input.setSelection(input.getText().length());
                }
                return;
            }
            case 1: {
                final DubEditFragment activity = this.target;
                final ActivityResult activityResult = (ActivityResult) o;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    // Same handling as kind 0, but the text comes from the case content extra.
                    final String content = activityResult.getData().getStringExtra("INTENT_KEY_CASE_CONTENT");
                    activity.contentInput.setText(content);
                    final EditText input = activity.contentInput;
                    input.setSelection(input.getText().length());
                }
                return;
            }
            default: {
                final DubEditFragment activity = this.target;
                final ActivityResult activityResult = (ActivityResult) o;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    // The bean is stored even when it is null. A result without the extra
                    // therefore clears any earlier music choice.
                    activity.bgmBean = (BgmBean) activityResult.getData().getSerializableExtra("INTENT_KEY_BGM_BEAN");
                    final BgmBean bgm = activity.bgmBean;
                    // A missing bean and a bean with an empty CaseTitle both show the default
                    // background music label.
                    if (bgm == null) {
                        activity.bgmText.setText(activity.getString(R.string.tv_background_music));
                    } else {
                        String caseTitle;
                        if (!TextUtils.isEmpty(bgm.CaseTitle)) {
                            caseTitle = activity.bgmBean.CaseTitle;
                        } else {
                            caseTitle = activity.getString(R.string.tv_background_music);
                        }
                        activity.bgmText.setText(caseTitle);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onRefresh() {
        final DubEditFragment target = this.target;
        // The spinner is shown at once. The task posted at the end of this method runs 1500 ms
        // later whatever loadSounds does.
        target.refreshLayout.setRefreshing(true);
        if (target.soundPicker != null) {
            final List<SoundBean> sounds = target.soundList;
            // The picker is reset only when the list is missing or holds at most one sound. A list
            // of three sounds, for example, keeps the picker as it is.
            if (sounds == null || sounds.size() <= 1) {
                target.soundPicker.reset();
            }
        }
        target.loadSounds();
        // View.postDelayed runs the UiTask on the UI thread after 1.5 seconds.
        target.refreshLayout.postDelayed(new UiTask(target), 1500L);
    }

    public void onSoundSettingChanged(final int voiceVolume, final int musicVolume, final int playVolume, final int backVolume) {
        final DubEditFragment target = this.target;
        final Dialog settingDialog = target.soundSettingDialog;
        // The dialog may be null or already closed. It is dismissed only if it is showing, before
        // the new values are stored.
        if (settingDialog != null && settingDialog.isShowing()) {
            target.soundSettingDialog.dismiss();
        }
        Log.i(target.logTag, "SoundSetting: " + voiceVolume + " " + musicVolume + " " + playVolume + " " + backVolume);
        // soundSettings must hold at least four entries, or index 3 throws. The slots are filled
        // in the order voice, music, play, back.
        final int[] settings = target.soundSettings;
        settings[0] = voiceVolume;
        settings[1] = musicVolume;
        settings[2] = playVolume;
        settings[3] = backVolume;
    }

    public MainActionHandler(final DubEditFragment target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
