/*
 * Copies an InputStream into a new MediaStore entry and returns its content URI, or null when the
 * insert or the copy fails. saveMediaFile chooses the video or images collection from the MIME
 * type and fills in the name, title, timestamps and, from Android Q, a DCIM relative path.
 * saveImage always writes a JPEG into images, using a display name and DCIM path from Q on, or the
 * full path in _data before Q. Both then open a write descriptor on the new URI and copy the data
 * in 4 KB chunks. Once the insert succeeds, the caller's InputStream is closed on every exit, so
 * callers must not reuse it.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * 媒体文件保存工具
 */
public abstract class MediaSaver {

    public static Uri saveMediaFile(Context context, String outFileName, InputStream inputStream, String mimeType) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, outFileName);
        try {
            // Only TITLE loses the extension; DISPLAY_NAME keeps the full name. For example,
            // "clip.mp4" gets the title "clip", "a.tar.gz" gets "a.tar", and a name with no dot is
            // kept as is.
            int index = outFileName.lastIndexOf(".");
            if (index > -1) {
                outFileName = outFileName.substring(0, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentValues.put(MediaStore.MediaColumns.TITLE, outFileName); // 设置标题
        long currentTime = new Date().getTime();
        // DATE_TAKEN is in milliseconds, while DATE_ADDED and DATE_MODIFIED are in seconds, hence
        // the division by 1000.
        contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, currentTime); // 拍摄时间
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, currentTime / 1000); // 添加时间
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTime / 1000); // 修改时间
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //路径
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "");
            // With IS_PENDING false, the entry is visible to other apps as soon as it is inserted
            // rather than after the write.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, false);
        }
        // Any MIME type containing "video" goes to the video collection. Every other type goes to
        // the images collection.
        Uri insertUri = context.getContentResolver().insert(
                mimeType.contains("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (insertUri == null) {
            return null;
        } else {
            // 写入数据
            FileOutputStream outputStream = null;
            ParcelFileDescriptor pfd = null;
            try {
                // 若生成了uri，则表示该文件添加成功
                // 使用流将内容写入该uri
                pfd = context.getContentResolver().openFileDescriptor(insertUri, "w");
                outputStream = new FileOutputStream(pfd.getFileDescriptor());
                byte[] buffer = new byte[4096]; // buffer size
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                // The return happens inside try, so the finally block still closes the output
                // stream, the input stream and the descriptor, in that order.
                return insertUri;
            } catch (IOException e) {
                e.printStackTrace(); // handle exception
                return null;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (pfd != null) {
                    try {
                        pfd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Before Q the path is stored whole in _data. From Q on, only its last segment is used, as the
     * display name under DCIM. The MIME type is always image/jpeg, whatever the path's extension.
     */
    public static Uri saveImage(Context context, InputStream inputStream, String path) {
        ContentValues contentValues = new ContentValues();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q on MediaStore refuses a written _data: name the file and its folder instead.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, new java.io.File(path).getName());
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else contentValues.put(MediaStore.MediaColumns.DATA, path);  // 文件全路径

        contentValues.put(MediaStore.MediaColumns.MIME_TYPE,  "image/jpeg");

        Uri insertUri = context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (insertUri == null) {
            return null;
        } else {
            // 写入数据
            FileOutputStream outputStream = null;
            ParcelFileDescriptor pfd = null;
            try {
                // 若生成了uri，则表示该文件添加成功
                // 使用流将内容写入该uri
                pfd = context.getContentResolver().openFileDescriptor(insertUri, "w");
                outputStream = new FileOutputStream(pfd.getFileDescriptor());
                byte[] buffer = new byte[4096]; // buffer size
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                return insertUri;
            } catch (IOException e) {
                e.printStackTrace(); // handle exception
                return null;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (pfd != null) {
                    try {
                        pfd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
