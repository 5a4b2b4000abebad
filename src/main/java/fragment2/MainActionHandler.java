package fragment2;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.BgmBean;
import ai.cyvato.dub.bean.SoundBean;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;
import java.util.Objects;

import app.ui.dialog.PhoneBindingDialog;
import app.ui.dialog.SoundSettingDialog;
import shared.UiTask;

/**
 * One handler covers three activity results, pull-to-refresh and sound settings. Kind 0, kind 1
 * and any other value select which launcher result it handles.
 */
public final class MainActionHandler implements androidx.activity.result.ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener, SoundSettingDialog.VolumeChangeListener, PhoneBindingDialog.ConfirmListener {
    public final DubEditActivity target;
    public final int kind;

    @Override
    public void onActivityResult(final Object o) {
        switch (this.kind) {
            case 0: {
                final DubEditActivity activity = this.target;
                final ActivityResult activityResult = (ActivityResult) o;
                final int count = DubEditActivity.sInstanceCount;
                Objects.requireNonNull(activity);
                // Only result code -1 applies the returned data. Other codes leave the current
                // text untouched.
                if (activityResult.getResultCode() == -1) {
                    final String stringExtra = activityResult.getData().getStringExtra("INTENT_KEY_DUOYIN_CONTENT");
                    activity.contentInput.setText(stringExtra);
                    final EditText input = activity.contentInput;
                    // The cursor moves to the end so typing continues after the inserted text.
                    input.setSelection(input.getText().length());
                }
                return;
            }
            case 1: {
                final DubEditActivity activity2 = this.target;
                final ActivityResult activityResult2 = (ActivityResult) o;
                final int count = DubEditActivity.sInstanceCount;
                Objects.requireNonNull(activity2);
                if (activityResult2.getResultCode() == -1) {
                    final String stringExtra2 = activityResult2.getData().getStringExtra("INTENT_KEY_CASE_CONTENT");
                    activity2.contentInput.setText(stringExtra2);
                    final EditText input2 = activity2.contentInput;
                    input2.setSelection(input2.getText().length());
                }
                return;
            }
            default: {
                final DubEditActivity activity3 = this.target;
                final ActivityResult activityResult3 = (ActivityResult) o;
                final int count = DubEditActivity.sInstanceCount;
                Objects.requireNonNull(activity3);
                if (activityResult3.getResultCode() == -1) {
                    // A null BGM extra shows the default label, and an empty CaseTitle falls back
                    // to that same label.
                    activity3.bgmBean = (BgmBean) activityResult3.getData().getSerializableExtra("INTENT_KEY_BGM_BEAN");
                    final BgmBean bgm = activity3.bgmBean;
                    if (bgm == null) {
                        activity3.bgmText.setText(activity3.getString(R.string.tv_background_music));
                    } else {
                        String caseTitle;
                        if (!TextUtils.isEmpty(bgm.CaseTitle)) {
                            caseTitle = activity3.bgmBean.CaseTitle;
                        } else {
                            caseTitle = activity3.getString(R.string.tv_background_music);
                        }
                        activity3.bgmText.setText(caseTitle);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onRefresh() {
        final DubEditActivity target = this.target;
        target.refreshLayout.setRefreshing(true);
        if (target.soundPicker != null) {
            final List<SoundBean> sounds = target.soundList;
            // The picker resets only when at most one sound is loaded, so a populated list keeps
            // its state across a refresh.
            if (sounds == null || sounds.size() <= 1) {
                target.soundPicker.reset();
            }
        }
        target.loadSounds();
        // The UiTask is posted 1500 ms after loading starts, independent of when loadSounds
        // finishes.
        target.refreshLayout.postDelayed(new UiTask(target), 1500L);
    }

    public void onSoundSettingChanged(final int n, final int n2, final int n3, final int n4) {
        final DubEditActivity target = this.target;
        final Dialog settingDialog = target.soundSettingDialog;
        // The settings dialog is dismissed first, and only if it is showing.
        if (settingDialog != null && settingDialog.isShowing()) {
            target.soundSettingDialog.dismiss();
        }
        Log.i(target.logTag, "SoundSetting: " + n + " " + n2 + " " + n3 + " " + n4);
        // soundSettings must hold at least four entries. The values are stored in argument order.
        final int[] settings = target.soundSettings;
        settings[0] = n;
        settings[1] = n2;
        settings[2] = n3;
        settings[3] = n4;
    }

    public MainActionHandler(final DubEditActivity target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
