package app.dub.callback;

import ai.cyvato.dub.bean.LastComposeResultBean;

import app.util.ToastUtils;
import fragment2.DubEditFragment;

/**
 * Ends a quota (last result) request on the main thread. With a result the page shows the counts
 * left; with a message it is toasted. Then, as ResultStateTask does, refresh ends the request
 * (onRequestFinished) and a failed first load reports onLastResultFailed.
 */
public final class ComposeResultTask implements Runnable {
    public final LastComposeCallback callback;
    public final LastComposeResultBean result;
    public final boolean refresh;
    public final String message;

    public ComposeResultTask(LastComposeCallback callback, LastComposeResultBean result, boolean refresh) {
        this.callback = callback;
        this.result = result;
        this.refresh = refresh;
        this.message = null;
    }

    public ComposeResultTask(LastComposeCallback callback, boolean refresh, String message) {
        this.callback = callback;
        this.result = null;
        this.refresh = refresh;
        this.message = message;
    }

    @Override
    public void run() {
        DubComposeManager.HolderListener listener = callback.manager.listener;
        if (message != null) {
            ToastUtils.showToastText(message);
        }
        if (listener == null) {
            return;
        }
        DubEditFragment editor = (DubEditFragment) listener;
        if (result != null) {
            editor.showRest(result);
        }
        if (refresh) {
            editor.onRequestFinished();
        } else if (result == null) {
            editor.onLastResultFailed();
        }
    }
}
