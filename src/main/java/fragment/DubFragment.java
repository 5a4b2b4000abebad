/*
 * Connects a fragment page to the app-wide VoiceMediaPlayer held by DubApp.instance, making the
 * page the player's listener on attach, on resume and when it starts playback. The state field
 * holds SoundPlayBean statuses, and the player callbacks update it and forward to empty hooks that
 * subclasses override (onPlayTick, onDurationKnown, onPlayCompleted, onIdle). The usual order is
 * this: startPlayback on a not-ready page calls play(sourcePath), then onDurationReady either
 * seeks to pendingTrack or calls start. onPause and onFailed reset the state, so the next start
 * loads the source again.
 */
package fragment;

import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.SoundPlayBean;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import app.dub.callback.VoiceMediaPlayer;

public class DubFragment extends BaseFragment implements VoiceMediaPlayer.PlaybackListener {


    public VoiceMediaPlayer controller;
    public String sourcePath;


    public int state = INITIAL_STATE;

    /**
     * Consumed in onDurationReady; any value of 0 or less means start from the beginning instead
     * of seeking.
     */
    public int pendingTrack = 0;//等待拖动的timeMills

    public void onPlayTick(){

    }


    @Override
    public void onTick() {
        onPlayTick();
    }

    @Override
    public void onDurationReady(int duration) {
        onDurationKnown(duration);
        // If the duration arrives before any startPlayback the page is only marked ready. If a
        // start is already requested (PLAYING), playback begins there.
        if (state == SoundPlayBean.STATUS_NOTREADY) {
            this.state = SoundPlayBean.STATUS_ISREADY;
        } else if (state == SoundPlayBean.STATUS_PLAYING) {
            if (pendingTrack > 0) {
                controller.seekTo(pendingTrack,sourcePath);
                // Cleared so that a later duration callback does not seek to the same position
                // again.
                pendingTrack = 0;
            } else {
                controller.start();
            }
        }
    }

    public void onDurationKnown(int duration){

    }



    /**
     * 暂停播放
     */
    @Override
    public void onPaused() {
        // Unlike pausePlayback, this callback leaves state unchanged.
        onIdle();

    }

    public void pausePlayback() {
        controller.pause();
        this.state = SoundPlayBean.STATUS_PAUSE;
    }




    @Override
    public void onCompleted() {
        this.state = SoundPlayBean.STATUS_PAUSE;
        onPlayCompleted();
    }

    public void onPlayCompleted() {

    }

    @Override
    public void onFailed() {
        // Back to not ready, so the next startPlayback calls play(sourcePath) again instead of
        // start().
        this.state = SoundPlayBean.STATUS_NOTREADY;
        onIdle();
    }

    public void onIdle() {

    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        // The player is shared by the tab pages, and each one that attaches takes it: the page
        // that starts playing listens.
        controller.listener = this;
        if (state == SoundPlayBean.STATUS_NOTREADY) {
            // State becomes PLAYING right after this call, so when the duration arrives
            // onDurationReady seeks or starts.
            controller.play(sourcePath);
        } else {
            controller.start();
        }
        this.state = SoundPlayBean.STATUS_PLAYING;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        controller = DubApp.instance.voicePlayer;
        controller.listener = this;
        controller.showNetworkLost = true;
        // getString needs the attached context, which is why this setup sits in onAttach.
        controller.networkLostMessage = getString(R.string.test_auto);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(tag, "onDestroy: ");
        // The shared player is stopped and let go only while this page still holds it.
        if (controller != null && controller.listener == this) {
            controller.stop();
            controller.listener = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(tag, "onPause: ");
        if (controller != null) {
            controller.pause();
        }

        // Forces a fresh play(sourcePath) on the next startPlayback after the page returns.
        this.state = SoundPlayBean.STATUS_NOTREADY;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            // Takes the listener back from any other page that used the player while this one was
            // paused.
            controller.listener = this;
            controller.showNetworkLost = true;
            controller.networkLostMessage = getString(R.string.test_auto);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(tag, "onStop: ");
    }

}
