/*
 * Shows the details of one created dub, passed in as a CreateBean, and plays its audio. onResume
 * does the one-time setup on the first resume only. It binds views and listeners, fills the texts
 * and cover from the bean, then hands bean.resp.mp3_url to the player inherited from
 * BaseSoundPlayActivity. The player callbacks keep the progress bar and time labels in step:
 * onProgress sets the range in milliseconds, onPlayStarted moves the bar unless seeking is set,
 * and onStopped and onPlayFinished reset the play icon. Taps on the create, download and play
 * controls all end in the static onClick.
 */
package ai.cyvato.dub.ui.activity.create;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.CreateBean;
import ai.cyvato.dub.ui.activity.MainActivity;
import ai.cyvato.dub.ui.activity.common.BaseSoundPlayActivity;
import ai.cyvato.dub.ui.activity.download.DownloadActivity;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.dub.callback.ActionHandler;
import app.util.AppUtils;
import app.util.ClickThrottle;

import detail.ClickListener;
import detail.SeekBarListener;
import detail.TouchListener;

import java.util.List;

public class CreateDetailActivity extends BaseSoundPlayActivity {

    /**
     * Set again in onCreate and cleared at the end of onResume's setup block, so later resumes
     * skip setup and do not restart playback.
     */
    public boolean firstLoad = true;
    public GeneralTitleLayout titleLayout;
    public TextView contentText;
    public TextView bgmText;
    public TextView titleText;
    public TextView displayText;
    public ImageView coverImage;
    public ImageView playButton;
    public LinearLayout touchLayout;
    /**
     * Whether the UI treats audio as playing. The play control flips it, and onStopped and
     * onPlayFinished clear it so the next tap starts playback again.
     */
    public boolean playing;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public SeekBar progressBar;
    /**
     * Total length in milliseconds as last reported to onProgress.
     */
    public int duration;
    public CreateBean bean;
    /**
     * While true, onPlayStarted leaves the progress bar and current time alone; it is not set
     * within this class.
     */
    public boolean seeking;

    /**
     * Shared click handler. A tap is handled only when ClickThrottle.isClickAllowed() returns true;
     * otherwise it is dropped.
     */
    public static void onClick(CreateDetailActivity activity, View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.createButton) {
            // Create goes back to MainActivity with the bean and a jump value of 3.
            // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in the
            // task instead of stacking a new copy.
            Intent intent = new Intent(activity.selfRef, MainActivity.class);
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 3);
            intent.putExtra("INTENT_KEY_CREATE_BEAN", activity.bean);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else if (id == R.id.downloadButton) {
            Intent intent = new Intent(activity.selfRef, DownloadActivity.class);
            intent.putExtra("INTENT_KEY_CREATE_BEAN", activity.bean);
            activity.startActivity(intent);
        } else if (id == R.id.playLayout) {
            // The flag flips before the icon and player calls, so the icon shows the new state:
            // pause while playing, play while paused.
            activity.playing = !activity.playing;
            if (activity.playing) {
                activity.playButton.setImageResource(R.mipmap.icon_pause);
            } else {
                activity.playButton.setImageResource(R.mipmap.icon_play);
            }
            if (activity.playing) {
                activity.startOrResume();
            }else {
                activity.pausePlayback();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_detail);
        firstLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup runs here rather than in onCreate, and only once. Every read below requires the
        // intent to carry a CreateBean whose req and resp are set.
        if (firstLoad) {
            titleLayout = findViewById(R.id.titleLayout);
            contentText = findViewById(R.id.contentText);
            titleText = findViewById(R.id.titleText);
            displayText = findViewById(R.id.displayText);
            bgmText = findViewById(R.id.bgmText);
            currentTimeText = findViewById(R.id.currentTimeText);
            totalTimeText = findViewById(R.id.totalTimeText);
            coverImage = findViewById(R.id.coverImage);
            playButton = findViewById(R.id.playButton);
            progressBar = findViewById(R.id.progressBar);
            touchLayout = findViewById(R.id.touchLayout);
            findViewById(R.id.createButton).setOnClickListener(new ClickListener(this, 0));
            findViewById(R.id.downloadButton).setOnClickListener(new ClickListener(this, 1));
            findViewById(R.id.playLayout).setOnClickListener(new ClickListener(this, 2));
            touchLayout.setOnTouchListener(new TouchListener(this));
            titleLayout.setClickListener(new ActionHandler(this));
            progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
            bean = (CreateBean) getIntent().getSerializableExtra("INTENT_KEY_CREATE_BEAN");
            contentText.setText(TextUtils.isEmpty(bean.req.text) ? "" : bean.req.text);
            // With an empty img_url no load is started and the cover keeps whatever the layout
            // gives it.
            if (!TextUtils.isEmpty(bean.img_url)) {
                com.bumptech.glide.Glide.with(selfRef).load(bean.img_url).into(coverImage);
            }
            titleText.setText(TextUtils.isEmpty(bean.title) ? getString(R.string.create_title_default) : bean.title);
            displayText.setText(getString(R.string.create_display, TextUtils.isEmpty(bean.display) ? "" : bean.display));
            List<String> bgm_names = bean.req.bgm_names;
            // Only the first background music name is shown; with no names the label keeps its
            // layout text.
            if (bgm_names != null && bgm_names.size() > 0) {
                bgmText.setText(getString(R.string.content_bgm, bean.req.bgm_names.get(0)));
            }
            // The address is stored in the inherited soundPath field before playback starts.
            soundPath = bean.resp.mp3_url;
            player.play(soundPath);
            firstLoad = false;
        }
    }

    @Override
    public void onProgress(int total) {
        duration = total;
        currentTimeText.setText("00:00");
        totalTimeText.setText(AppUtils.formatDuration(total / 1000));
        progressBar.setMax(total);
    }

    @Override
    public void onPlayStarted() {
        if (seeking) {
            return;
        }
        progressBar.setProgress(player.getPosition());
        currentTimeText.setText(AppUtils.formatDuration(player.getPosition() / 1000));
    }

    @Override
    public void onStopped() {
        playButton.setImageResource(R.mipmap.icon_play);
        playing = false;
    }

    @Override
    public void onPlayFinished() {
        playButton.setImageResource(R.mipmap.icon_play);
        playing = false;
        progressBar.setProgress(progressBar.getMax());
    }
}
