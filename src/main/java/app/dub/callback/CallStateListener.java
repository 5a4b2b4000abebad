/*
 * Pauses the VoiceMediaPlayer it was built with when a call starts ringing; other call states are
 * only logged. VoiceMediaPlayer's constructor registers one of these for each player.
 */
package app.dub.callback;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class CallStateListener extends PhoneStateListener {

    public final VoiceMediaPlayer player;

    public CallStateListener(VoiceMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                Log.i(VoiceMediaPlayer.TAG, "电话挂断...");
                //CALL_STATE_IDLE=0 无任何状态
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.i(VoiceMediaPlayer.TAG, "正在通话...");
                //CALL_STATE_OFFHOOK=2 接起电话 拨号
                break;
            // Only ringing pauses, and pause() acts only while audio is playing. Nothing here
            // resumes playback when the call state returns to idle.
            case TelephonyManager.CALL_STATE_RINGING:
                Log.i(VoiceMediaPlayer.TAG, "电话响铃...");
                //CALL_STATE_RINGING=1 来电
                //来电处理方法
                player.pause();
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
