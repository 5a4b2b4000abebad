/*
 * Watches Wi-Fi and connectivity broadcasts. When the device has lost its network while the shared
 * voice player is playing, it pauses that player and, if the player allows it, shows the player's
 * network-lost toast. The receiver holds no player itself: it reaches the player through the
 * listener given to the constructor, reading that listener as an ActionHandler whose target is the
 * VoiceMediaPlayer.
 */
package ai.cyvato.dub.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import app.dub.callback.ActionHandler;
import app.dub.callback.VoiceMediaPlayer;

import app.util.ConnectivityUtil;
import app.util.ToastUtils;

import java.util.Objects;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    public NetworkStateListener listener;

    public NetworkConnectChangedReceiver(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A switch on a null String would fail anyway; this makes an action-less broadcast fail
        // here with a NullPointerException.
        Objects.requireNonNull(action);
        switch (action) {
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
            case ConnectivityManager.CONNECTIVITY_ACTION:
                // With no listener the broadcast is ignored, since the player can only be found
                // through it.
                if (listener != null) {
                    boolean available = ConnectivityUtil.isNetworkAvailable(context);
                    VoiceMediaPlayer player = (VoiceMediaPlayer) ((ActionHandler) listener).target;
                    Objects.requireNonNull(player);
                    // 网络断开时暂停正在播放的音频
                    if (!available && player.isPlaying) {
                        player.pause();
                        if (player.showNetworkLost) {
                            ToastUtils.show(player.networkLostMessage);
                        }
                    }
                }
                break;
        }
    }

    public interface NetworkStateListener {
    }
}
