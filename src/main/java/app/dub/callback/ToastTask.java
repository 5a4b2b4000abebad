/*
 * Ends a TTS compose request on the UI thread with a toast and a listener call. Type 0 follows a
 * network failure and shows the network_error string only when the failure message is timeout,
 * compared without regard to case. Types 1 and 2 toast the given message as it is. Every type then
 * calls onRequestFinished on the manager's listener, cast to DubEditFragment, when one is set.
 */
package app.dub.callback;

import ai.cyvato.dub.R;
import app.util.ToastUtils;
import fragment2.DubEditFragment;

public final class ToastTask implements Runnable {
    public final int type;
    public final TtsComposeCallback callback;
    public final String message;

    public ToastTask(TtsComposeCallback callback, String message, int type) {
        this.type = type;
        this.callback = callback;
        this.message = message;
    }


    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Any other failure message shows no toast at all and only leads to the listener
                // call.
                if ("timeout".equalsIgnoreCase(message)) {
                    ToastUtils.showToastText(callback.manager.context.getString(R.string.network_error));
                }
                DubComposeManager.HolderListener failureListener = callback.manager.listener;
                if (failureListener != null) {
                    ((DubEditFragment) failureListener).onRequestFinished();
                    return;
                }
                return;
            case 1:
                ToastUtils.showToastText(message);
                DubComposeManager.HolderListener messageListener = callback.manager.listener;
                if (messageListener != null) {
                    ((DubEditFragment) messageListener).onRequestFinished();
                    return;
                }
                return;
            default:
                ToastUtils.showToastText(message);
                DubComposeManager.HolderListener listener = callback.manager.listener;
                if (listener != null) {
                    ((DubEditFragment) listener).onRequestFinished();
                    return;
                }
                return;
        }
    }
}
