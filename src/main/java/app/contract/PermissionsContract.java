/*
 * Drives a runtime-permission request through the activity result API. The input is a String array
 * of permission names. createIntent packs the names into a request Intent, and
 * getSynchronousResult first checks whether every name is already held, so that no launch is
 * needed. parseResult turns the returned names and grant codes into a name-to-granted map. An
 * empty map stands for an empty request, a cancelled result or a reply without data.
 */
package app.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashMap;

import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

public final class PermissionsContract extends ResultContract {
    @Override
    public Intent createIntent(Context context, Object input) {
        String[] permissions = (String[]) input;
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
    }

    @Override
    public SynchronousResult getSynchronousResult(Context context, Object input) {
        String[] permissions = (String[]) input;

        // An empty or null request is answered at once with an empty map, so nothing is launched.
        if (permissions == null || permissions.length == 0) {
            return new SynchronousResult(Collections.emptyMap());
        }

        boolean allGranted = true;
        ArrayMap<String, Boolean> statusMap = new ArrayMap<>();

        for (String permission : permissions) {
            boolean isGranted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            statusMap.put(permission, isGranted);
            if (!isGranted) {
                allGranted = false;
            }
        }

        // Returning null makes the launcher start the request Intent. For example, CAMERA granted
        // and RECORD_AUDIO denied leaves allGranted false, so the request is launched.
        return allGranted ? new SynchronousResult(statusMap) : null;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK){
            return Collections.emptyMap();
        } else if (intent == null){
            return Collections.emptyMap();
        } else {
            String[] permissions =intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (grantResults == null || permissions == null) {
                return Collections.emptyMap();
            } else {
                HashMap<String, Boolean> resultMap = new HashMap<>();
                int size = permissions.length;
                // Names and grant codes are paired by index, and a name listed twice keeps the
                // value of its later entry.
                for (int index = 0; index < size; ++index) {
                    String permission = permissions[index];
                    boolean isGranted = grantResults[index] == PackageManager.PERMISSION_GRANTED;
                    resultMap.put(permission, isGranted);
                }
                return resultMap;
            }
        }
    }
}
