/*
 * Sets up process-wide state when the application starts. onCreate stores this object in a static
 * field, pre-initializes the Umeng SDK, runs extra initialization in non-main processes, creates
 * the shared voice player, starts a background refresh once the privacy flag is set, and registers
 * one receiver for four download actions. startDownload puts the caller's listener on that
 * receiver and starts the download service with the id and paths as extras. Both startDownload and
 * getDevicePrefs depend on onCreate having run first.
 */
package ai.cyvato.dub;

import ai.cyvato.dub.common.download.DownloadFromNetService;
import ai.cyvato.dub.common.download.NetworkDownloadBroadcast;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import app.dub.callback.VoiceMediaPlayer;

import app.glide.RefreshRunnable;

import download.DownloadListener;

import startup.ProcessInitializer;

import prefs.AppPrefs;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

public class DubApp extends Application {

    /**
     * Assigned in onCreate; getDevicePrefs dereferences it, so a call before onCreate throws
     * NullPointerException.
     */
    public static DubApp instance;

    public VoiceMediaPlayer voicePlayer;

    /**
     * A single receiver serves every download, so startDownload overwrites its one listener field
     * and only the latest caller's listener is kept.
     */
    public NetworkDownloadBroadcast downloadReceiver;

    public static SharedPreferences getDevicePrefs() {
        return instance.getSharedPreferences("device_v1.1.0", Context.MODE_PRIVATE);
    }

    /**
     * The listener is set before the service starts, so it is already in place when the service
     * begins its work.
     */
    public void startDownload(int id, String remotePath, String localPath, DownloadListener listener) {
        downloadReceiver.listener = listener;
        Intent intent = new Intent(DubApp.this, DownloadFromNetService.class);
        intent.putExtra("INTENT_KEY_DOWNLOAD_ID", id);
        intent.putExtra("INTENT_KEY_DOWNLOAD_REMOTE_PATH", remotePath);
        intent.putExtra("INTENT_KEY_DOWNLOAD_LOCAL_PATH", localPath);
        startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", null);

        // ProcessInitializer.init runs only in processes that UMUtils does not report as the main
        // one.
        if (!UMUtils.isMainProgress(this)) {
            ProcessInitializer.init(this);
        }

        voicePlayer = new VoiceMediaPlayer(instance);
        // The flag defaults to false when it is absent, so the refresh thread does not start until
        // the agreement has been stored as true.
        if (AppPrefs.get(this).prefs.getBoolean("privacy_agreement", false)) {
            new Thread(new RefreshRunnable(this)).start();
        }

        // The filter covers start, progress, done and error actions, and the same receiver handles
        // all of them.
        downloadReceiver = new NetworkDownloadBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ACTION_NETWORK_MEDIA_START");
        intentFilter.addAction("BROADCAST_ACTION_NETWORK_MEDIA_PROGRESS");
        intentFilter.addAction("BROADCAST_ACTION_NETWORK_MEDIA_DONE");
        intentFilter.addAction("BROADCAST_ACTION_NETWORK_MEDIA_ERROR");
        // From Android 13 a receiver registered at run time says whether other apps may reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
        registerReceiver(downloadReceiver, intentFilter);
        }
    }

}
