package app.dub.callback;

import ai.cyvato.dub.R;
import app.util.ToastUtils;
import fragment2.DubEditActivity;

/**
 * Shows the request outcome, then always reports the request as finished to the listener, if one
 * is set.
 */
public final class ToastTask implements Runnable {
    public final int type;
    public final TtsComposeCallback callback;
    public final String message;

    public ToastTask(TtsComposeCallback callback, String str, int type) {
        this.type = type;
        this.callback = callback;
        this.message = str;
    }


    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                TtsComposeCallback callback0 = this.callback;
                String str = this.message;
                // Type 0 carries a failure string. Only "timeout", in any letter case, shows the
                // network error text; other failures show nothing.
                if ("timeout".equalsIgnoreCase(str)) {
                    ToastUtils.showToastText(callback0.manager.context.getString(R.string.network_error));
                }
                PhoneCodeController.HolderListener listener0 = callback0.manager.listener;
                if (listener0 != null) {
                    ((DubEditActivity) listener0).onRequestFinished();
                    return;
                }
                return;
            case 1:
                TtsComposeCallback callback1 = this.callback;
                String str2 = this.message;
                // Types 1 and above show the server message unchanged, with no check for null or
                // empty.
                ToastUtils.showToastText(str2);
                PhoneCodeController.HolderListener listener1 = callback1.manager.listener;
                if (listener1 != null) {
                    ((DubEditActivity) listener1).onRequestFinished();
                    return;
                }
                return;
            default:
                TtsComposeCallback callback2 = this.callback;
                String str3 = this.message;
                ToastUtils.showToastText(str3);
                PhoneCodeController.HolderListener listener2 = callback2.manager.listener;
                if (listener2 != null) {
                    ((DubEditActivity) listener2).onRequestFinished();
                    return;
                }
                return;
        }
    }
}
