package notification;

import android.os.Bundle;

import androidx.core.app.RemoteInput;

/**
 * Bundling of notification actions for the car extensions (as androidx's
 * NotificationCompatJellybean does it).
 */
public final class ActionCompat {
    private ActionCompat() {
    }

    /** Each remote input as a bundle; null stays null. */
    public static Bundle[] toBundles(RemoteInput[] inputs) {
        if (inputs == null) {
            return null;
        }
        Bundle[] bundles = new Bundle[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("resultKey", inputs[i].getResultKey());
            bundle.putCharSequence("label", inputs[i].getLabel());
            bundle.putCharSequenceArray("choices", inputs[i].getChoices());
            bundle.putBoolean("allowFreeFormInput", inputs[i].getAllowFreeFormInput());
            bundle.putBundle("extras", inputs[i].getExtras());
            bundles[i] = bundle;
        }
        return bundles;
    }
}
