package app.dub.callback;

import fragment2.DubEditActivity;

/**
 * Ends a failed last-result request. Type 0 (parse error) and any other type (network failure) act
 * the same way. With refresh set, the listener gets onRequestFinished; otherwise it gets
 * onLastResultFailed.
 */
public final class ResultStateTask implements Runnable {

    public final int type;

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
                LastComposeCallback callback0 = this.callback;
                boolean refresh0 = this.refresh;
                // With no listener, the outcome is dropped silently.
                PhoneCodeController.HolderListener listener0 = callback0.manager.listener;
                if (listener0 != null) {
                    if (refresh0) {
                        ((DubEditActivity) listener0).onRequestFinished();
                        return;
                    } else {
                        ((DubEditActivity) listener0).onLastResultFailed();
                        return;
                    }
                }
                return;
            default:
                LastComposeCallback callback1 = this.callback;
                boolean refresh1 = this.refresh;
                PhoneCodeController.HolderListener listener1 = callback1.manager.listener;
                if (listener1 != null) {
                    if (refresh1) {
                        ((DubEditActivity) listener1).onRequestFinished();
                        return;
                    } else {
                        ((DubEditActivity) listener1).onLastResultFailed();
                        return;
                    }
                }
                return;
        }
    }
}
