package app.dub.callback;

import ai.cyvato.dub.ui.activity.common.BaseActivity;
import app.glide.RefreshRunnable;
import fragment2.DubEditFragment;

import com.alibaba.fastjson.JSONObject;

/**
 * Handles the compose reply. Each outcome is posted to the controller's view, so listener calls
 * run on the main thread.
 */
public class DubComposeCallback extends BaseActivity.NetworkCallback {

    public final DubComposeManager manager;

    // Activity this callback belongs to, used to reach the UI thread.
    private final BaseActivity activity;

    public DubComposeCallback(DubComposeManager controller, BaseActivity baseActivity) {
        baseActivity.super();
        this.manager = controller;
        this.activity = baseActivity;
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        JsonLogger.logJson("onResult: ", jsonObject, "DubComposeManager");
        // The finishing task is always posted once, whichever way the result handling ends.
        boolean failed = false;
        try {
            try {
                synchronized (this) {
                    // Posting is synchronized on this callback, so it is serialised with any other
                    // code that locks on the same callback.
                    this.manager.view.post(new ResponseTask(this, jsonObject));
                }
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
        } catch (Throwable t) {
            this.manager.view.post(new HolderRunnable(this, 2));
            throw t;
        }
        // The holder code is 1 when posting the response task threw and 0 when it did not.
        this.manager.view.post(new HolderRunnable(this, failed ? 1 : 0));
    }

    /**
     * Does nothing when the controller has no listener. Otherwise the listener must be a
     * DubEditFragment, or the cast throws.
     */
    public static void notifyFinish(DubComposeCallback callback) {
        DubComposeManager.HolderListener listener = callback.manager.listener;
        if (listener != null) {
            ((DubEditFragment) listener).onComposeFinished();
        }
    }

    /**
     * A failure does two things: it runs a refresh on the activity's UI thread and posts holder
     * code 3 to the view.
     */
    @Override public void onFailure(String message) {
        this.activity.runOnUiThread(new RefreshRunnable(this));
        this.manager.view.post(new HolderRunnable(this,3));
    }
}
