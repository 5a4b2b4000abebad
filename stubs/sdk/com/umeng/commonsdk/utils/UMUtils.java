package com.umeng.commonsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the Umeng SDK's UMUtils (no registry serves the SDK): only the member the app
 * calls.
 */
public class UMUtils {

    /**
     * True in the app's main process, whose name is the package name; false in its other
     * processes (named "package:suffix"). When the process cannot be found it counts as main.
     */
    public static boolean isMainProgress(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
