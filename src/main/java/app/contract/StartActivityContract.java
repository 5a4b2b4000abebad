/*
 * Launches the input Intent unchanged and wraps the returned code and Intent in an ActivityResult,
 * with no synchronous shortcut.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class StartActivityContract extends ResultContract {
    @Override
    public Intent createIntent(Context context, Object input) {
        return (Intent) input;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }

}
