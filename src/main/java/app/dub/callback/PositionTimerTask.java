/*
 * Turns each Timer tick scheduled by VoiceMediaPlayer.start() into an onTick call on the player's
 * Handler thread.
 */
package app.dub.callback;

import android.os.Handler;

import java.util.TimerTask;

/**
 * 定时通知播放进度
 */
public class PositionTimerTask extends TimerTask {
    public final VoiceMediaPlayer player;

    public PositionTimerTask(VoiceMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // 需要做一个UI切换，使用Handle发送消息
        Handler handler = player.handler;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted code runs, so one set or cleared between
                // ticks takes effect on the next tick.
                VoiceMediaPlayer.PlaybackListener listener = player.listener;
                if (listener != null) {
                    listener.onTick();
                }
            }
        });
    }
}
