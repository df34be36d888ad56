/*
 * Opens a progress dialog with the message on the host's handler, then schedules its close on that
 * same handler.
 */
package net.priletra.apps.cobra.win.hover;

import android.os.Handler;

import net.priletra.caruta.edit.MinimizableWindow;

class ShowProgressTask implements Runnable {
	private final MinimizableWindow host;
	private final String message;
	private final Handler handler;
	private final int delay;
	private final ProgressCallback callback;

	ShowProgressTask(MinimizableWindow host, String message, Handler handler, int delay, ProgressCallback callback) {
		this.host = host;
		this.message = message;
		this.handler = handler;
		this.delay = delay;
		this.callback = callback;
	}

	@Override
	public void run() {
		ProgressDialog progress = (ProgressDialog) host.createModalWindow(ProgressDialog.class);
		progress.setMessage(message);
		// The delay counts from the dialog opening, not from showProgress: a delay of 1500 closes
		// it 1.5 seconds after this run.
		handler.postDelayed(new DismissProgressTask(this, progress, callback), delay);
	}
}
