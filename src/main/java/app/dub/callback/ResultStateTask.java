/*
 * Ends a latest-result request on the UI thread after it failed, either because the reply could
 * not be parsed (type 0) or because the network call failed (type 1). Both types behave the same:
 * with no listener nothing happens. Otherwise the listener, cast to DubEditFragment, gets
 * onRequestFinished when refresh is true and onLastResultFailed when it is false.
 */
package app.dub.callback;

import fragment2.DubEditFragment;

public final class ResultStateTask implements Runnable {

    public final int type;

    /**
     * Copied from LastComposeCallback; it picks onRequestFinished over onLastResultFailed.
     */
    public final boolean refresh;

    public final LastComposeCallback callback;

    public ResultStateTask(LastComposeCallback callback, boolean refresh, int type) {
        this.type = type;
        this.callback = callback;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                DubComposeManager.HolderListener parseErrorListener = callback.manager.listener;
                if (parseErrorListener != null) {
                    if (refresh) {
                        ((DubEditFragment) parseErrorListener).onRequestFinished();
                        return;
                    } else {
                        ((DubEditFragment) parseErrorListener).onLastResultFailed();
                        return;
                    }
                }
                return;
            default:
                DubComposeManager.HolderListener failureListener = callback.manager.listener;
                if (failureListener != null) {
                    if (refresh) {
                        ((DubEditFragment) failureListener).onRequestFinished();
                        return;
                    } else {
                        ((DubEditFragment) failureListener).onLastResultFailed();
                        return;
                    }
                }
                return;
        }
    }
}
