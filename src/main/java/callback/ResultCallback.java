package callback;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import ai.cyvato.dub.ui.activity.common.BaseActivity;

/**
 * Results of BaseActivity's launchers. Kind 0: the login screen opened on an expired token has
 * closed, so a later expiry may open it again. Kind 1: a permission request's grants (logged).
 */
public class ResultCallback implements ActivityResultCallback<Object> {
    public final BaseActivity activity;
    public final int kind;

    public ResultCallback(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        if (kind == 0) {
            activity.tokenExpired = false;
        } else {
            Log.i(activity.tag, "permissions: " + result);
        }
    }
}
