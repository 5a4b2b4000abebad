/*
 * Stand-in for a phone maker's OAID (advertising ID) service client. The real client reads the ID
 * from the maker's system provider; none is reachable here, so the service counts as unsupported
 * and no ID is ever known (AppUtils.getOaid returns null).
 */
package oaid;

import android.content.Context;

public class OaidManager {
    public static OaidManager instance;
    public static Context appContext;
    public static boolean isSupported;
    public static String oaid;
    public static OaidObserver oaidObserver;

    public static synchronized OaidManager getInstance(Context context) {
        if (instance == null) {
            appContext = context.getApplicationContext();
            instance = new OaidManager();
        }
        return instance;
    }

    /** Asks the maker's provider for an ID of the given type; without the service there is none. */
    public void queryId(int type, String packageName) {
    }
}
