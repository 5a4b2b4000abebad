package startup;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

/**
 * Set-up for the app's processes other than the main one: each keeps its WebView data in its own
 * directory, which Android requires when several processes of one app use WebView.
 */
public class ProcessInitializer {

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (processName != null && !processName.equals(context.getPackageName())) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
