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
}
