/*
 * Carries a found entry to a MarkCallback when ConstantDataManager posts it to a View's UI thread.
 */
package app.dub.callback;

import ai.cyvato.dub.bean.ConstantMarkBean;

public final class MarkResultRunnable implements Runnable {
	public final ConstantDataManager.MarkCallback callback;
	public final ConstantMarkBean mark;
	public final String markType;
	public final int mode;

	@Override
	public final void run() {
		// Mode 0 (served from cache) and mode 1 (fresh from the network) both pass the entry's
		// MarkContent and the queried type.
		switch (mode) {
			case 0:
				callback.onMarkFound(mark.MarkContent, markType);
				return;
			default:
				callback.onMarkFound(mark.MarkContent, markType);
				return;
		}
	}

	public MarkResultRunnable(ConstantDataManager.MarkCallback callback, ConstantMarkBean mark, String markType, int mode) {
		this.mode = mode;
		this.callback = callback;
		this.mark = mark;
		this.markType = markType;
	}
}
