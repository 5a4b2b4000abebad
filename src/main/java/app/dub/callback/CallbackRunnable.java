/*
 * Wraps a MarkCallback failure report so ConstantDataManager can post it to a View's UI thread.
 */
package app.dub.callback;

public final class CallbackRunnable implements Runnable {
	public final int mode;
	public final ConstantDataManager.MarkCallback callback;

	@Override
	public final void run() {
		// Both modes call onFailure, and a null callback is skipped.
		switch (mode) {
			case 0:
				if (callback != null) {
					callback.onFailure();
				}
				return;
			default:
				if (callback != null) {
					callback.onFailure();
				}
				return;
		}
	}

	public CallbackRunnable(ConstantDataManager.MarkCallback callback, int mode) {
		this.mode = mode;
		this.callback = callback;
	}
}
