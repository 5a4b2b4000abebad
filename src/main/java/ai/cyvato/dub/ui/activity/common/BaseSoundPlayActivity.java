/*
 * Base for screens that play one sound through the app-wide VoiceMediaPlayer. In onCreate it takes
 * the player from the application, sets itself as the listener and turns on the network-lost
 * toast. It sets these again on every resume, because other screens share the same player.
 * playState follows not-ready, ready, paused and playing as player callbacks arrive, and
 * subclasses override the empty hooks. Playback pauses on onPause and when a playing screen loses
 * window focus; on destroy the player is stopped only if this screen still holds it.
 */
package ai.cyvato.dub.ui.activity.common;

import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.SoundPlayBean;

import android.os.Bundle;
import android.util.Log;

import app.dub.callback.VoiceMediaPlayer;

/**
 * @ des 带音频的基础媒体类 activity
 */
public class BaseSoundPlayActivity extends BaseActivity implements VoiceMediaPlayer.PlaybackListener {

    public VoiceMediaPlayer player;
    public String soundPath;
    public int playState = SoundPlayBean.STATUS_NOTREADY;  // 0 未开始，1 已准备，2 已暂停或结束，3 已开始播放
    /**
     * Position to seek to when the duration arrives during a started play; 0 means none, and it is
     * cleared after one use.
     */
    public int savedPosition = 0;

    /**
     * From not ready it loads soundPath; from any other state it resumes. The state becomes
     * playing at once, before the player reports back.
     */
    public void startOrResume() {
        if (playState == SoundPlayBean.STATUS_NOTREADY) {
            player.play(soundPath);
        } else {
            player.start();
        }
        playState = SoundPlayBean.STATUS_PLAYING;
    }

    @Override
    public void onTick() {
        onPlayStarted();
    }

    @Override
    public void onDurationReady(int totalDuration) {
        onProgress(totalDuration);
        if (playState == SoundPlayBean.STATUS_NOTREADY) {
            playState = SoundPlayBean.STATUS_ISREADY;
        } else if (playState == SoundPlayBean.STATUS_PLAYING) {
            if (savedPosition > 0) {
                player.seekTo(savedPosition, soundPath);
                savedPosition = 0;
            } else {
                player.start();
            }
        }
    }

    public void onProgress(int totalDuration) {
    }

    public void onPlayStarted() {
    }

    @Override
    public void onPaused() {
        onStopped();
    }

    public void onPlayFinished() {
    }

    @Override
    public void onCompleted() {
        // Paused also means finished, so the next startOrResume calls start rather than reloading.
        playState = SoundPlayBean.STATUS_PAUSE;
        onPlayFinished();
    }

    public void onStopped() {
    }

    @Override
    public void onFailed() {
        // Back to not ready, so the next start reloads the file.
        playState = SoundPlayBean.STATUS_NOTREADY;
        onStopped();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = DubApp.instance.voicePlayer;
        player.listener = this;
        player.showNetworkLost = true;
        player.networkLostMessage = getString(R.string.network_error_detected);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared player is stopped and let go only while this screen still holds it.
        if (player != null && player.listener == this) {
            player.stop();
            player.listener = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(tag, "onPause: ");
        if (player != null) {
            player.pause();
        }
        // Reset to not ready even though the player was only paused, so a later startOrResume
        // reloads soundPath instead of resuming.
        playState = SoundPlayBean.STATUS_NOTREADY;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.listener = this;
            player.showNetworkLost = true;
            player.networkLostMessage = getString(R.string.network_error_detected);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Unlike onPause, this keeps the paused state, so startOrResume resumes instead of reloading.
     */
    public void pausePlayback() {
        player.pause();
        playState = SoundPlayBean.STATUS_PAUSE;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only a sound that is playing is paused when another window takes focus.
        if (!hasFocus && playState == SoundPlayBean.STATUS_PLAYING) {
            pausePlayback();
        }
    }
}
