package app.dub.callback;

import fragment2.DubEditFragment;

/**
 * Modes 0 to 2 signal that composing has finished. Any other mode calls onSoundsFailed, which needs
 * the listener to be a DubEditFragment or the cast throws.
 */
public final class HolderRunnable implements Runnable {
	public final DubComposeCallback holder;
	public final int mode;

	@Override
	public final void run() {
		switch (mode) {
			case 0:
			case 1:
			case 2:
				DubComposeCallback.notifyFinish(holder);
				return;
			default:
				DubComposeManager.HolderListener listener = holder.manager.listener;
				if (listener != null) {
					((DubEditFragment) listener).onSoundsFailed();
				}
				return;
		}
	}

	public HolderRunnable(DubComposeCallback holder, int mode) {
		this.mode = mode;
		this.holder = holder;
	}
}
