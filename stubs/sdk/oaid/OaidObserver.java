/*
 * Stand-in for the phone maker's OAID change observer: when the maker's ID provider reports a
 * change, the ID is queried again through OaidManager (which, as a stand-in, has none).
 */
package oaid;

import android.database.ContentObserver;

public class OaidObserver extends ContentObserver {
    public final OaidManager manager;
    public final int type;
    public final String packageName;

    public OaidObserver(OaidManager manager, int type, String packageName) {
        super(null);
        this.manager = manager;
        this.type = type;
        this.packageName = packageName;
    }

    @Override
    public void onChange(boolean selfChange) {
        manager.queryId(type, packageName);
    }
}
