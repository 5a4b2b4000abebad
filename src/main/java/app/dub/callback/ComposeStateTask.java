/*
 * Runs on the UI thread after a TTS compose request settles, and tells the compose manager's
 * listener that the request has finished. All three type values take the same path: read the
 * listener from the callback's manager, do nothing when it is null, and otherwise call
 * onRequestFinished on it as a DubEditFragment.
 */
package app.dub.callback;

import fragment2.DubEditFragment;

public final class ComposeStateTask implements Runnable {

    /**
     * Selects the switch branch. TtsComposeCallback posts 0 after showing a server detail reason,
     * 1 when parsing the reply threw, and 2 on logout.
     */
    public final int type;

    public final TtsComposeCallback callback;

    public ComposeStateTask(TtsComposeCallback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // The listener is cast to DubEditFragment. Any other listener type throws
                // ClassCastException here.
                DubComposeManager.HolderListener listener0 = callback.manager.listener;
                if (listener0 != null) {
                    ((DubEditFragment) listener0).onRequestFinished();
                    return;
                }
                return;
            case 1:
                DubComposeManager.HolderListener listener1 = callback.manager.listener;
                if (listener1 != null) {
                    ((DubEditFragment) listener1).onRequestFinished();
                    return;
                }
                return;
            default:
                DubComposeManager.HolderListener listener2 = callback.manager.listener;
                if (listener2 != null) {
                    ((DubEditFragment) listener2).onRequestFinished();
                    return;
                }
                return;
        }
    }
}
