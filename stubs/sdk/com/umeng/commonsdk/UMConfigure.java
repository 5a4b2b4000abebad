package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK's UMConfigure (no registry serves the SDK): only the member
 * the app calls. Nothing is collected or sent; pre-initialisation is only logged.
 */
public class UMConfigure {

    public static void preInit(Context context, String appKey, String channel) {
        Log.i("UMConfigure", "preInit " + appKey + " channel " + channel);
    }

    public static final int DEVICE_TYPE_PHONE = 1;

    /** Full initialisation, once the user has agreed to the privacy policy; only logged here. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + appKey + " channel " + channel + " device type " + deviceType);
    }
}
