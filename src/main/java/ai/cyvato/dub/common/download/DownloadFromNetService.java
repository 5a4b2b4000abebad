/*
 * Downloads one file per start intent from a URL to a local path and reports on it in two ways: as
 * status broadcasts for NetworkDownloadBroadcast, and as a progress notification. onHandleIntent
 * reads the extras and sets up the shared notificationBuilder and notificationCompat fields. It
 * then runs the OkHttp call synchronously and hands the result to a Callback whose methods write
 * the file. Every chunk written calls sendStatusBroadcast and updateProgressNotification, and the
 * latter rebuilds the whole platform notification from notificationBuilder's current state on each
 * call. Because those notification fields are only set in onHandleIntent,
 * updateProgressNotification must not run before it.
 */
package ai.cyvato.dub.common.download;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.DownloadTask;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Person;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import notification.ActionCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import notification.PersonHelper;
import notification.NotificationBuilder;

/**
 * IntentService queues start intents and handles them one at a time on its worker thread, so only
 * one download uses the shared fields below at once.
 */
public class DownloadFromNetService extends IntentService{

    /**
     * Log tag: the full class name. The worker thread and the notification channel id use the
     * short name "DownloadFromNetService" instead.
     */
    public final String logTag = getClass().getName();
    /**
     * Replaced by a new Intent on every sendStatusBroadcast call, so it only ever holds the last
     * broadcast sent.
     */
    public Intent broadcastIntent;
    /**
     * Notification state for the current download; created anew in onHandleIntent and read by
     * every updateProgressNotification call.
     */
    public NotificationBuilder notificationBuilder;
    /**
     * Serves as the default download id, as the starting progress, and as the zero max and
     * progress passed on finish or failure.
     */
    public static final int DEFAULT_CODE = 0;
    /**
     * Set in onHandleIntent and used by updateProgressNotification to post the notification.
     */
    public NotificationManagerCompat notificationCompat;

    public DownloadFromNetService(){
        super("DownloadFromNetService");
    }

    /**
     * Maps a status code to one of four actions: -1 is an error carrying the message, 0 is start
     * with no extras, 100 is done carrying the task, and any other value is progress carrying the
     * task. message is read only for -1, and task only for 100 and progress.
     */
    public final void sendStatusBroadcast(int code, String message, DownloadTask task) {
        broadcastIntent = new Intent();
        if (-1 == code) {
            broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_ERROR");
            broadcastIntent.putExtra("INTENT_KEY_NETWORK_ERROR", message);
        } else if (0 == code) {
            broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_START");
        } else if (100 == code) {
            broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_DONE");
            broadcastIntent.putExtra("INTENT_KEY_NETWORK_TASK", task);
        } else {
            broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_PROGRESS");
            broadcastIntent.putExtra("INTENT_KEY_NETWORK_TASK", task);
        }
        sendBroadcast(broadcastIntent);
    }

    /**
     * Sets the text and a determinate progress bar on notificationBuilder, builds a platform
     * Notification from all of the builder's fields, and posts it under the same id, replacing the
     * previous one. Passing max 0 and progress 0, as the finish and failure paths do, yields a
     * notification with no visible progress bar. The full rebuild happens on every call, so during
     * a download it runs once per chunk read.
     */
    public final void updateProgressNotification(String text, int max, int progress) {
        notificationBuilder.setContentText(text);
        NotificationBuilder controller = notificationBuilder;
        controller.progressMax = max;
        controller.progress = progress;
        controller.progressIndeterminate = false;
        NotificationManagerCompat manager = notificationCompat;
        Bundle compatExtras = new Bundle();
        // Builds the platform notification from the controller's state
        Notification.Builder builder;
        // Channels exist only from Android O; older levels use the constructor that takes no
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(controller.context, controller.channelId);
        } else {
            builder = new Notification.Builder(controller.context);
        }
        Notification n = controller.notification;
        builder.setWhen(n.when).setSmallIcon(n.icon, n.iconLevel).setContent(n.contentView)
                .setTicker(n.tickerText, null).setVibrate(n.vibrate).setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
                .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(n.defaults)
                .setContentTitle(controller.contentTitle).setContentText(controller.contentText)
                .setContentInfo(null).setContentIntent(null).setDeleteIntent(n.deleteIntent)
                .setFullScreenIntent(null, (n.flags & Notification.FLAG_HIGH_PRIORITY) != 0).setLargeIcon((Bitmap) null).setNumber(0)
                .setProgress(controller.progressMax, controller.progress, controller.progressIndeterminate);
        builder.setSubText(null).setUsesChronometer(false).setPriority(controller.priority);
        // Adds one platform action per entry, each built with a null icon, title and intent plus
        // fixed flag extras.
        for (NotificationCompat.Action action : controller.actions) {
            int sdk = Build.VERSION.SDK_INT;
            Notification.Action.Builder actionBuilder;
            if (sdk >= Build.VERSION_CODES.M) {
                actionBuilder = new Notification.Action.Builder(null, null, null);
            } else {
                actionBuilder = new Notification.Action.Builder(0, null, null);
            }
            Bundle actionExtras = new Bundle();
            actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
            if (sdk >= Build.VERSION_CODES.N) {
                actionBuilder.setAllowGeneratedReplies(false);
            }
            actionExtras.putInt("android.support.action.semanticAction", 0);
            if (sdk >= Build.VERSION_CODES.P) {
                actionBuilder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
            }
            if (sdk >= Build.VERSION_CODES.Q) {
                actionBuilder.setContextual(false);
            }
            actionExtras.putBoolean("android.support.action.showsUserInterface", false);
            actionBuilder.addExtras(actionExtras);
            builder.addAction(actionBuilder.build());
        }
        // compatExtras becomes a copy of the builder's extras; it is attached only below N, where
        // setExtras is not called further down.
        Bundle controllerExtras = controller.extras;
        if (controllerExtras != null) {
            compatExtras.putAll(controllerExtras);
        }
        int sdk = Build.VERSION.SDK_INT;
        builder.setShowWhen(controller.showWhen);
        builder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
        builder.setCategory(null).setColor(Notification.COLOR_DEFAULT).setVisibility(Notification.VISIBILITY_PRIVATE).setPublicVersion(null)
                .setSound(n.sound, n.audioAttributes);
        List people;
        // Below P the platform takes people as strings, so the Person list is merged into the
        // string list; from P onward Persons are added as objects further down.
        if (sdk < Build.VERSION_CODES.P) {
            people = PersonHelper.combineLists(PersonHelper.getPeople(controller.persons), controller.people);
        } else {
            people = controller.people;
        }
        if (people != null && !people.isEmpty()) {
            for (String person : (List<String>) people) {
                builder.addPerson(person);
            }
        }
        // Invisible actions go into the "android.car.EXTENSIONS" bundle under "invisible_actions",
        // keyed "0", "1" and so on by index. The bundle is written both into controller.extras,
        // used from N, and as a copy into compatExtras, used below N.
        if (controller.invisibleActions.size() > 0) {
            if (controller.extras == null) {
                controller.extras = new Bundle();
            }
            Bundle carExtensions = controller.extras.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle actionBundles = new Bundle();
            for (int index = 0; index < controller.invisibleActions.size(); index++) {
                String key = Integer.toString(index);
                NotificationCompat.Action action = controller.invisibleActions.get(index);
                Bundle actionBundle = new Bundle();
                actionBundle.putInt("icon", 0);
                actionBundle.putCharSequence("title", null);
                actionBundle.putParcelable("actionIntent", null);
                Bundle actionExtras = new Bundle();
                actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
                actionBundle.putBundle("extras", actionExtras);
                actionBundle.putParcelableArray("remoteInputs", ActionCompat.toBundles(null));
                actionBundle.putBoolean("showsUserInterface", false);
                actionBundle.putInt("semanticAction", 0);
                actionBundles.putBundle(key, actionBundle);
            }
            carExtensions.putBundle("invisible_actions", actionBundles);
            carExtensionsCopy.putBundle("invisible_actions", actionBundles);
            if (controller.extras == null) {
                controller.extras = new Bundle();
            }
            controller.extras.putBundle("android.car.EXTENSIONS", carExtensions);
            compatExtras.putBundle("android.car.EXTENSIONS", carExtensionsCopy);
        }
        int sdkLevel = Build.VERSION.SDK_INT;
        // From N the builder's own extras bundle is attached directly, including the car extension
        // written above.
        if (sdkLevel >= Build.VERSION_CODES.N) {
            builder.setExtras(controller.extras).setRemoteInputHistory((CharSequence[]) null);
        }
        if (sdkLevel >= Build.VERSION_CODES.O) {
            builder.setBadgeIconType(Notification.BADGE_ICON_NONE).setSettingsText(null).setShortcutId(null).setTimeoutAfter(controller.timeoutAfter)
                    .setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
            // With a channel set, the channel governs sound, lights and vibration, so the
            // per-notification values set earlier are cleared here.
            if (!TextUtils.isEmpty(controller.channelId)) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (sdkLevel >= Build.VERSION_CODES.P) {
            for (androidx.core.app.Person person : controller.persons) {
                builder.addPerson(new Person.Builder().setName(null).setIcon(null).setUri(null).setKey(null)
                        .setBot(false).setImportant(false).build());
            }
        }
        int currentSdk = Build.VERSION.SDK_INT;
        if (currentSdk >= Build.VERSION_CODES.Q) {
            builder.setAllowSystemGeneratedContextualActions(controller.allowSystemContextualActions);
            builder.setBubbleMetadata(null);
        }
        Notification notification;
        if (currentSdk >= Build.VERSION_CODES.O) {
            notification = builder.build();
        } else if (currentSdk >= Build.VERSION_CODES.N) {
            notification = builder.build();
        } else {
            // Below N nothing has attached extras yet, so the copied compatExtras go on just
            // before building.
            builder.setExtras(compatExtras);
            notification = builder.build();
        }
        // 10001 is the id of the download notification
        // NotificationManagerCompat posts it, through its side channel where the extras ask for one.
        manager.notify(null, 10001, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(logTag, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(logTag, "onDestroy");
    }

    /**
     * Handles one intent on the worker thread. It reads the download id (0 when absent), the
     * remote URL and the local path. If the intent, URL or path is missing it returns with no
     * broadcast and no notification; otherwise it downloads and reports.
     */
    @Override
    public void onHandleIntent(Intent intent) {

        Log.e(logTag, "onHandleIntent");

        if(null == intent){
            return;
        }

        int downloadId = intent.getIntExtra("INTENT_KEY_DOWNLOAD_ID", DEFAULT_CODE);
        String url = intent.getStringExtra("INTENT_KEY_DOWNLOAD_REMOTE_PATH");
        String filePath = intent.getStringExtra("INTENT_KEY_DOWNLOAD_LOCAL_PATH");

        if(null == url || null == filePath){
            return;
        }

        // The task carries the id and local path in every progress and done broadcast; its status
        // and progress change as bytes arrive.
        final DownloadTask task = new DownloadTask(downloadId, DownloadTask.STATUS_NONE, 0, filePath);

        // Both fields must be set here, before the first updateProgressNotification call at the
        // end of this setup.
        notificationCompat = NotificationManagerCompat.from(this);
        notificationBuilder = new NotificationBuilder(this, "DownloadFromNetService");

        Notification notification = notificationBuilder.notification;
        notification.defaults = 8;
        notification.sound = null;
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        notification.audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        // The vibration pattern is a single zero-length entry.
        long[] vibratePattern = new long[1];
        vibratePattern[0] = 0;
        notificationBuilder.notification.vibrate = vibratePattern;
        String title = getString(R.string.upload_warning);
        // the title is cut to at most 5120 characters
        notificationBuilder.contentTitle = title != null && title.length() > 5120 ? title.subSequence(0, 5120) : title;
        notificationBuilder.setContentText(getString(R.string.on_network_handling_title));
        notificationBuilder.notification.icon = R.mipmap.service_notification_icon;
        // Low priority, in line with the low-importance channel created below.
        notificationBuilder.priority = Notification.PRIORITY_LOW;
        // From O this value goes to setTimeoutAfter, so the system cancels the notification 3000
        // ms after it is posted if it is still showing.
        notificationBuilder.timeoutAfter = 3000L;
        notificationBuilder.notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // 适配8.0及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.CHANNEL_NAME);
            String description = getString(R.string.CHANNEL_DESCRIPTION);
            int importance = NotificationManager.IMPORTANCE_LOW;
            // This id must match the one given to NotificationBuilder above, or the notification
            // is posted to a channel that does not exist.
            NotificationChannel channel = new NotificationChannel("DownloadFromNetService", name, importance);
            channel.setDescription(description);
            // 注册通道，注册后除非卸载再安装否则不改变
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        // Posts the 0% notification on a 0 to 100 bar before any network work starts.
        updateProgressNotification("0%", 100, DEFAULT_CODE);

        // The start broadcast carries no task and no message.
        sendStatusBroadcast(0, "", null);

        // An invalid URL makes Request.Builder throw here, outside the try below, so that case
        // reaches neither onFailure nor the error handling in onResponse.
        Request request = new Request.Builder().url(url).build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Call call = okHttpClient.newCall(request);
        // The request runs here on the service's worker thread, so the service stays up until the
        // file is written and handles one download at a time.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs when execute() throws an IOException, for example on a connection failure.
                // The notification shows the failed text with no progress bar, and an error
                // broadcast goes out.
                updateProgressNotification(getString(R.string.on_download_failed), DEFAULT_CODE, DEFAULT_CODE);
                sendStatusBroadcast(-1, getString(R.string.on_network_media_error_message), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                File file = null;
                try {
                    is = response.body().source().inputStream();
                    // contentLength is -1 when the server sends no length.
                    long total = response.body().contentLength();
                    file = new File(filePath);
                    // An error status is a failed download: its body is not kept as the file.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // A failure to create the file is only printed. The FileOutputStream below
                    // still opens or creates it, and it truncates any content already there.
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // The percentage is taken from bytes written against contentLength, e.g.
                        // 1024 of 4096 gives 25; it stays 0 while the length is unknown (-1).
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        task.setStatus(DownloadTask.STATUS_PROGRESS);
                        task.setProgress(progress);
                        // 50 is simply a code other than -1, 0 and 100, which sendStatusBroadcast
                        // turns into a progress broadcast.
                        sendStatusBroadcast(50, "", task);
                        updateProgressNotification(progress + "%", 100, progress);
                    }
                    // The data is flushed before the done notification and broadcast, so a
                    // listener sees the finished file.
                    fos.flush();
                    updateProgressNotification(getString(R.string.on_download_finish), DEFAULT_CODE, DEFAULT_CODE);
                    task.setStatus(DownloadTask.STATUS_DONE);
                    task.setProgress(100);
                    sendStatusBroadcast(100, "", task);
                } catch (Exception e) {
                    // A partly written or empty file is removed, so a failed download leaves
                    // nothing at filePath.
                    if (file.exists()) {
                        file.delete();
                    }
                    updateProgressNotification(getString(R.string.on_download_failed), DEFAULT_CODE, DEFAULT_CODE);
                    sendStatusBroadcast(-1, getString(R.string.on_network_media_error_message), null);
                } finally {
                    // Close errors are ignored because success or failure has already been
                    // reported.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        };
        // The callback methods are called directly on this thread rather than by OkHttp's
        // dispatcher. An IOException from execute() goes to onFailure, and everything after a
        // response arrives is handled inside onResponse.
        try {
            callback.onResponse(call, call.execute());
        } catch (IOException e) {
            callback.onFailure(call, e);
        }
    }
}
