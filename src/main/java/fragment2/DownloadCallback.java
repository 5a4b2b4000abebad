/*
 * Receives download events for an image saved from MineFragment. On completion it passes the
 * downloaded file to MediaSaver.saveImage, deletes the downloaded copy, closes the fragment's
 * loading dialog and shows a success toast. On failure it closes the dialog and shows the given
 * message. Start and progress events do nothing.
 */
package fragment2;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.DownloadTask;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import download.DownloadListener;
import app.util.MediaSaver;
import app.util.ToastUtils;

public class DownloadCallback implements DownloadListener {
    public final MineFragment host;

    public DownloadCallback(final MineFragment host) {
        this.host = host;
    }

    @Override
    public void onStart(final DownloadTask downloadTask) {
    }

    @Override
    public void onFailed(final DownloadTask downloadTask, final String message) {
        // The dialog may never have been created or may already be closed, so both are checked
        // before dismissing.
        if (host.loadingDialog != null && host.loadingDialog.isShowing()) {
            host.loadingDialog.dismiss();
        }
        ToastUtils.showToastText(message);
    }

    @Override
    public void onComplete(final DownloadTask downloadTask) {
        // A null task is ignored, so the loading dialog stays open and no toast appears.
        if (downloadTask != null) {
            Log.i(host.logTag, new StringBuilder("onNetworkMediaComplete: ").append(downloadTask.getSavePath()).toString());
            final File file = new File(downloadTask.getSavePath());
            // try-with-resources closes the stream before the catch runs, including when saveImage
            // returns null and the IOException below is thrown.
            try (final FileInputStream fileInputStream = new FileInputStream(file)) {
                // The cache copy is deleted only when saveImage returns non-null. Otherwise the
                // file stays in the cache directory and the save is reported as failed.
                if (MediaSaver.saveImage(host.activity, fileInputStream, downloadTask.getSavePath()) == null) {
                    throw new IOException("not saved: " + file);
                }
                file.delete();
                if (host.loadingDialog != null && host.loadingDialog.isShowing()) {
                    host.loadingDialog.dismiss();
                }
                ToastUtils.showToastText(host.getString(R.string.tv_download_complete_video_success));
            } catch (Exception ex) {
                ex.printStackTrace();
                // Every failure, including an unsaved image, goes through onFailed. The loading
                // dialog is closed there and a download-failed toast is shown instead of the
                // success one.
                onFailed(downloadTask, host.getString(R.string.tv_download_fail));
            }
        }
    }

    @Override
    public void onProgress(final DownloadTask downloadTask) {
    }
}
