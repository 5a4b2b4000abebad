/*
 * Shows a project's name and two download buttons, which stay disabled until the user_level reply
 * calls showLockedState or showUnlockedState. A button calls download, which builds the target
 * file and hands it to DubApp.startDownload with this activity as DownloadListener. The four
 * listener methods then write the start, progress, saved path or failure into statusText.
 */
package ai.cyvato.dub.ui.activity.download;

import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.CreateBean;
import ai.cyvato.dub.bean.DownloadTask;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import app.dub.callback.ActionHandler;
import app.dub.callback.HttpClient;
import app.util.ToastUtils;
import download.DownloadCallback;
import download.DownloadListener;

/**
 * Saves a project's audio (INTENT_KEY_CREATE_BEAN) as MP3 or WAV through the download service.
 * The buttons open once user_level shows the user's level reaches the file's fee_type
 * (ResponseTask case 7).
 */
public class DownloadActivity extends BaseActivity implements DownloadListener {
    public CreateBean bean;
    public CreateBean.Resp feeInfo;
    /** The level the file needs, named for the locked tip ("VIP"/"SVIP"). */
    public String levelName;
    public TextView lockText;
    public TextView statusText;
    public TextView mp3Button;
    public TextView wavButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        bean = (CreateBean) getIntent().getSerializableExtra("INTENT_KEY_CREATE_BEAN");
        // Requires the intent to carry INTENT_KEY_CREATE_BEAN; both buttons take their URLs from
        // its resp.
        feeInfo = bean.resp;
        ((GeneralTitleLayout) findViewById(R.id.title_download)).setClickListener(new ActionHandler(this));
        ((TextView) findViewById(R.id.tv_download_name)).setText(TextUtils.isEmpty(bean.title) ? getString(R.string.tv_create_name) : bean.title);
        lockText = findViewById(R.id.tv_download_lock);
        statusText = findViewById(R.id.tv_download_status);
        mp3Button = findViewById(R.id.tv_download_mp3);
        wavButton = findViewById(R.id.tv_download_wav);
        // The first argument is the task id given to startDownload: 1 for MP3, 2 for WAV.
        mp3Button.setOnClickListener(v -> download(1, feeInfo.mp3_url, ".mp3"));
        wavButton.setOnClickListener(v -> download(2, feeInfo.wav_url, ".wav"));
        // Disabled here so no download can start before the level reply has decided which state to
        // show.
        mp3Button.setEnabled(false);
        wavButton.setEnabled(false);
        HttpClient.getInstance().get("https://api.voiceapp.example/api/user_level", new DownloadCallback(this, this));
    }

    public void showLockedState() {
        // The tip's placeholder takes levelName as it stands at this call.
        lockText.setText(getString(R.string.download_locked_tip, levelName));
        lockText.setVisibility(View.VISIBLE);
        mp3Button.setEnabled(false);
        wavButton.setEnabled(false);
    }

    public void showUnlockedState() {
        lockText.setVisibility(View.GONE);
        mp3Button.setEnabled(true);
        wavButton.setEnabled(true);
    }

    public void download(int id, String url, String extension) {
        // The file goes in the app's external Music folder with the same name on every run, so
        // session 42 and ".wav" always give Dub_42.wav.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Dub_" + bean.session_id + extension);
        // Set before the service's onStart so the tap shows feedback at once.
        statusText.setText(R.string.tv_downloading);
        DubApp.instance.startDownload(id, url, file.getPath(), this);
    }

    @Override
    public void onStart(DownloadTask task) {
        statusText.setText(R.string.tv_downloading);
    }

    @Override
    public void onProgress(DownloadTask task) {
        // The task's progress value is formatted straight into the download_progress string.
        statusText.setText(getString(R.string.download_progress, task.getProgress()));
    }

    @Override
    public void onComplete(DownloadTask task) {
        statusText.setText(getString(R.string.download_saved, task.getSavePath()));
        ToastUtils.showToastText(getString(R.string.tv_download_complete));
    }

    @Override
    public void onFailed(DownloadTask task, String message) {
        statusText.setText(R.string.tv_download_fail);
        ToastUtils.showToastText(message);
    }
}
