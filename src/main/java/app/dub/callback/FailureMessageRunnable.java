package app.dub.callback;

import android.text.TextUtils;

import app.util.ToastUtils;

/**
 * Posted when the constant table could not be read (non-zero code or no data): shows the
 * server's msg when the caller asked for a message, otherwise tells the callback.
 */
public final class FailureMessageRunnable implements Runnable {
	public final boolean isNeedMessage;
	public final String msg;
	public final ConstantDataManager.MarkCallback callback;

	@Override
	public final void run() {
		if (isNeedMessage && !TextUtils.isEmpty(msg)) {
			ToastUtils.showToastText(msg);
		} else if (callback != null) {
			callback.onFailure();
		}
	}

	public FailureMessageRunnable(boolean isNeedMessage, String msg, ConstantDataManager.MarkCallback callback) {
		this.isNeedMessage = isNeedMessage;
		this.msg = msg;
		this.callback = callback;
	}
}
