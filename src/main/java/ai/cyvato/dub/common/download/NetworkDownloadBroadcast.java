/*
 * Receives the download service's status broadcasts and forwards each one to the listener field by
 * action: start, progress, done or error. After done or error the listener is cleared, so later
 * broadcasts are dropped until a new listener is set.
 */
package ai.cyvato.dub.common.download;

import ai.cyvato.dub.bean.DownloadTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import download.DownloadListener;

public class NetworkDownloadBroadcast extends BroadcastReceiver {

    /**
     * Set by the caller; while it is null, received events are ignored.
     */
    public DownloadListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {

        if("BROADCAST_ACTION_NETWORK_MEDIA_START".equals(intent.getAction())){
            // The service's start broadcast carries no task extra, so onStart receives null.
            DownloadTask downloadTask = (DownloadTask) intent.getSerializableExtra("INTENT_KEY_NETWORK_TASK");
            if(null != listener){
                listener.onStart(downloadTask);
            }
        }else if("BROADCAST_ACTION_NETWORK_MEDIA_PROGRESS".equals(intent.getAction())){
            DownloadTask downloadTask = (DownloadTask) intent.getSerializableExtra("INTENT_KEY_NETWORK_TASK");
            if(null != listener){
                listener.onProgress(downloadTask);
            }
        }else if("BROADCAST_ACTION_NETWORK_MEDIA_DONE".equals(intent.getAction())){
            DownloadTask downloadTask = (DownloadTask) intent.getSerializableExtra("INTENT_KEY_NETWORK_TASK");
            if(null != listener){
                listener.onComplete(downloadTask);
            }
            listener = null;
        }else if("BROADCAST_ACTION_NETWORK_MEDIA_ERROR".equals(intent.getAction())){
            // Error broadcasts carry only the message, so the task passed on here is null.
            DownloadTask downloadTask = (DownloadTask) intent.getSerializableExtra("INTENT_KEY_NETWORK_TASK");
            String message = intent.getStringExtra("INTENT_KEY_NETWORK_ERROR");
            if(null != listener){
                listener.onFailed(downloadTask, message);
            }
            listener = null;
        }
    }
}
