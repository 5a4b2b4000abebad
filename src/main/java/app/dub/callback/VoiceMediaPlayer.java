/*
 * Plays one audio source at a time through Android's MediaPlayer and reports to a PlaybackListener
 * on the Handler thread. play() stores the path and hands preparation to a single-thread executor
 * that runs run(). onPrepared then reports the duration and leaves the player paused, so start()
 * must be called before any sound plays. start() and pause() flip the isPlaying and isPaused flags
 * and create or cancel a once-a-second PositionTimerTask, and completion, errors and stop() cancel
 * it too. The constructor also registers a connectivity receiver and a call-state listener that
 * pauses on ringing.
 */
package app.dub.callback;

import ai.cyvato.dub.receiver.NetworkConnectChangedReceiver;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoiceMediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, Runnable {
    public static final String TAG = VoiceMediaPlayer.class.getSimpleName();
    public Context context;
    public MediaPlayer mediaPlayer;
    public String networkLostMessage;
    public String sourcePath;
    public boolean showNetworkLost;
    /**
     * After prepare or completion the player is paused and not playing, and after start it is the
     * reverse. After stop both flags are false, so start() does nothing.
     */
    public boolean isPlaying = false;
    public boolean isPaused = false;
    /**
     * cancelTimers nulls both, because a cancelled Timer cannot schedule again and start()
     * recreates them only when they are null.
     */
    public Timer progressTimer = null;
    public TimerTask progressTask = null;

    public ExecutorService executor;
    public Handler handler;
    public PlaybackListener listener;
    public NetworkConnectChangedReceiver networkConnectChangedReceiver;

    public VoiceMediaPlayer(Context context) {

        Log.d(TAG, "VoiceMediaPlayer");
        this.context = context;
        // The no-argument Handler binds to the constructing thread's Looper, so build the player
        // on a thread that has one. Every listener callback runs there.
        handler = new Handler();
        // One worker thread runs run() for each play(), so repeated play() calls prepare in turn
        // rather than in parallel.
        executor = Executors.newSingleThreadExecutor();

        //注册网络监听广播
        if (context != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            if (networkConnectChangedReceiver == null) {
                networkConnectChangedReceiver = new NetworkConnectChangedReceiver(
                        new ActionHandler(this));
            }
            context.registerReceiver(networkConnectChangedReceiver, intentFilter);

        }

        //注册电话监听
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Any exception from listen is swallowed, so playback still works without
                // ring-to-pause.
                try {
                    tm.listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 获取当前播放器的位置
     *
     * @return 当前位置（毫秒），没有播放器时为 0
     */
    public int getPosition() {

        // Returns 0 when there is no player or when the player rejects the query in its current
        // state.
        int position = 0;
        try {
            if (mediaPlayer != null) {
                position = mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * 暂停
     */
    public void pause() {
        Log.i(TAG, "pause: before isInPlay " + isPlaying);
        try {
            // A pause before start() or a repeated pause changes nothing and sends no onPaused.
            if (mediaPlayer != null && isPlaying) {
                Log.i(TAG, "pause: success");
                mediaPlayer.pause();
                isPaused = true;
                isPlaying = false;

                // 停止计时器 at once, so they stop with no listener set too, and a start() that
                // follows schedules them afresh
                cancelTimers();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPaused();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放音频
     *
     * @param path 音频地址
     */
    public void play(String path) {
        Log.i(TAG, "play: " + path);
        this.sourcePath = path;
        // run() reads sourcePath when it executes, so two quick play() calls both prepare the
        // later path.
        executor.execute(VoiceMediaPlayer.this);
    }

    /**
     * 快进快退
     *
     * @param msec 目标位置（毫秒）
     * @param path 没有播放器时要播放的音频地址
     */
    public void seekTo(int msec, String path) {
        Log.i(TAG, "seekTo: " + msec);
        try {
            if (mediaPlayer != null) {
                // start() resumes a paused, prepared player before the seek. With no player, msec
                // is ignored: seekTo(5000, p) prepares p from 0 and still needs start().
                start();
                mediaPlayer.seekTo(msec);
            } else {
                play(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始播放音频
     */
    public void start() {
        Log.i(TAG, "start: before isPause " + isPaused);
        try {
            // onPrepared, pause() and onCompletion set isPaused. After completion,
            // MediaPlayer.start() replays from the beginning.
            if (mediaPlayer != null && isPaused) {
                Log.i(TAG, "start: before success");
                mediaPlayer.start();
                Log.d(TAG, "startTimer: ");
                if (progressTimer == null) {
                    progressTimer = new Timer();
                }
                //计数器
                if (progressTask == null) {
                    progressTask = new PositionTimerTask(this);
                    // The first tick comes after 100 ms, then one every 1000 ms.
                    progressTimer.schedule(progressTask, 100, 1000);
                }
                isPaused = false;
                isPlaying = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        Log.i(TAG, "stop: before");
        isPlaying = false;
        isPaused = false;
        try {
            if (mediaPlayer != null) {
                // stop is refused while the player is still preparing; reset and release below
                // work in any state.
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                // With the field null, getPosition returns 0 and seekTo falls back to play().
                mediaPlayer = null;
            }
            cancelTimers();//停止计时器
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void cancelTimers() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e(TAG, "onCompletion");
        isPlaying = false;
        // Set to paused so a later start() or seekTo() can replay the finished source.
        isPaused = true;
        cancelTimers();//停止计时器
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCompleted();
                }
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onError ");
        isPlaying = false;
        cancelTimers();//停止计时器
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
        // Handled here, so the player does not also report a completion.
        return true;
    }

    /**
     * 准备播放的监听
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        Log.e(TAG, "onPrepared");
        // The player is prepared but silent. The listener gets the duration in milliseconds and
        // decides when to call start().
        isPaused = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDurationReady(player.getDuration());
                }
            }
        });

    }

    @Override
    public void run() {
        Log.d(TAG, "run...");
        try {
            cancelTimers();//停止计时器
            // The old player is stopped and released before a new one is built, so only one
            // MediaPlayer is held. The cancelled timers keep stale ticks from reaching the
            // listener.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }

            Log.d(TAG, "want to create MediaPlayer");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(VoiceMediaPlayer.this);
            mediaPlayer.setOnCompletionListener(VoiceMediaPlayer.this);
            mediaPlayer.setOnErrorListener(VoiceMediaPlayer.this);

            //设置音频源并异步准备
            mediaPlayer.setDataSource(sourcePath);
            // prepareAsync returns at once, and onPrepared or onError follows later. A source that
            // throws during setup is reported through onFailed instead.
            mediaPlayer.prepareAsync();
            Log.d(TAG, "prepare...");
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            });
        }
    }

    // 内部接口，用来回调播放状态。
    public interface PlaybackListener {
        /**
         * 准备完成，返回音频时长
         *
         * @param duration 时长（毫秒）
         */
        void onDurationReady(int duration);

        /**
         * 滴答
         */
        void onTick();

        /**
         * 完成
         */
        void onCompleted();

        /**
         * 暂停
         */
        void onPaused();

        /**
         * 失败
         */
        void onFailed();
    }

}
