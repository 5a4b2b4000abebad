package download;

import ai.cyvato.dub.bean.DownloadTask;

/**
 * Progress of a DubApp.startDownload, relayed by NetworkDownloadBroadcast. Start and failure
 * reports may carry a null task.
 */
public interface DownloadListener {
    void onStart(DownloadTask task);

    void onProgress(DownloadTask task);

    void onComplete(DownloadTask task);

    void onFailed(DownloadTask task, String message);
}
