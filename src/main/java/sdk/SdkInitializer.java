package sdk;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the analytics SDK. Called only after the user agreed to the privacy policy (login, or the
 * stored privacy_agreement flag at the next start); before that only UMConfigure.preInit runs.
 */
public class SdkInitializer {

    public static void init(Context context) {
        UMConfigure.init(context.getApplicationContext(), "YOUR_UMENG_APP_KEY", "default", UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
