/*
 * Closes a progress dialog once its posted delay has passed, then runs the optional completion
 * callback; a null callback is skipped.
 */
package net.priletra.apps.cobra.win.hover;

class DismissProgressTask implements Runnable {
	final ShowProgressTask task;
	private final ProgressDialog dialog;
	private final ProgressCallback callback;

	DismissProgressTask(ShowProgressTask task, ProgressDialog dialog, ProgressCallback callback) {
		this.task = task;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void run() {
		dialog.requestClose();
		if (callback != null) {
			callback.onDone();
		}
	}
}
