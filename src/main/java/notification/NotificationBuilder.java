package notification;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

import java.util.ArrayList;

/**
 * The state of one notification as the download service builds it by hand: the fields of
 * androidx's NotificationCompat.Builder that the service reads, which that class keeps
 * package-private. Defaults as NotificationCompat.Builder(Context, String) sets them.
 */
public class NotificationBuilder {
    public Context context;
    public String channelId;
    public Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public int progressMax;
    public int progress;
    public boolean progressIndeterminate;
    public int priority;
    public long timeoutAfter;
    public boolean showWhen = true;
    public boolean allowSystemContextualActions = true;
    public Bundle extras;
    public ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
    public ArrayList<NotificationCompat.Action> invisibleActions = new ArrayList<>();
    public ArrayList<String> people = new ArrayList<>();
    public ArrayList<Person> persons = new ArrayList<>();

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
    }

    /** Like the builder's setter, keeps at most 5120 characters. */
    public NotificationBuilder setContentText(CharSequence text) {
        contentText = text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
        return this;
    }
}
