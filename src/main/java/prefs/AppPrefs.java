package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app-wide settings store (privacy_agreement ...): one preferences file, whoever asks for it.
 */
public class AppPrefs {
    public final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static AppPrefs get(Context context) {
        return new AppPrefs(context);
    }
}
