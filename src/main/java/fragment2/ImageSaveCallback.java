package fragment2;

import ai.cyvato.dub.DubApp;

import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

import dialog.PhotoDialog;
import app.ui.dialog.LoadingDialog;
import app.util.AppUtils;

/**
 * Handles a save tap in the photo dialog for MineFragment. With storage write permission granted,
 * it shows the fragment's loading dialog, builds a unique .jpg path under an img folder in the
 * external cache directory, and starts a download. DownloadCallback later dismisses that same
 * loading dialog when the download completes or fails.
 */
public final class ImageSaveCallback implements PhotoDialog.OnSaveListener {
    public final MineFragment target;
    public final String imageUrl;

    public final void onSave(final ImageView imageView) {
        final MineFragment target = this.target;
        final String imageUrl = this.imageUrl;
        // Without the storage permission this tap only asks for it (request code 1) and saves
        // nothing.
        if (ContextCompat.checkSelfPermission(target.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(target.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        } else {
            // The dialog is created once and reused by later saves through the fragment's field.
            if (target.loadingDialog == null) {
                target.loadingDialog = new LoadingDialog(target.activity);
            }
            // Skips show() when the dialog is already on screen, for example while an earlier save
            // is still running.
            if (!target.loadingDialog.isShowing()) {
                target.loadingDialog.show();
            }
            final String fileName = AppUtils.createFileName("Dub_", ".jpg");
            final StringBuilder builder = new StringBuilder().append(target.activity.getExternalCacheDir().getAbsolutePath());
            final String separator = File.separator;
            // Example: a cache path /c gives the folder /c/img, and the name from createFileName
            // is appended after a further separator.
            final String dirPath = builder + separator + "img";
            final File file = new File(dirPath);
            // Fall back to the cache root when the img folder cannot be created
            final String savePath = (!file.exists() && !file.mkdirs()
                    ? target.activity.getExternalCacheDir().getAbsolutePath() : dirPath) + separator + fileName;
            Log.i(target.logTag, "clickSave: " + savePath);
            imageView.getDrawingCache();
            // The loading dialog stays open until DownloadCallback handles onComplete or onFailed
            // for this download.
            DubApp.instance.startDownload(2, imageUrl, savePath, new DownloadCallback(target));
        }
    }

    public ImageSaveCallback(final MineFragment target, final String imageUrl) {
        this.target = target;
        this.imageUrl = imageUrl;
    }
}
