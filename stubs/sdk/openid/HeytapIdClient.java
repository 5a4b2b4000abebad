/*
 * Stand-in for a phone maker's open-ID service client (the service "com.heytap.openid"). The
 * connection is real: it records the bound service and wakes the waiting caller. The ID call
 * itself speaks the maker's private interface, which is not available, so it yields no ID ("").
 */
package openid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

public class HeytapIdClient {
    public static final class Holder {
        public static final HeytapIdClient INSTANCE = new HeytapIdClient();
    }

    public final Object lock = new Object();
    public volatile IBinder idService;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            idService = service;
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            idService = null;
        }
    };

    public String getId(Context context, String type) throws RemoteException {
        return "";
    }
}
