package net.priletra.apps.cobra.browser.host;

import net.priletra.apps.cobra.win.hover.ProgressDialog;

class ScreenshotCallbackRunnable implements Runnable {
	private final ProgressDialog dialog;
	private final String path;
	final ScreenshotTask task;

	ScreenshotCallbackRunnable(ScreenshotTask task, ProgressDialog dialog, String path) {
		this.task = task;
		this.dialog = dialog;
		this.path = path;
	}

	@Override
	public void run() {
		// The progress dialog closes before the saved dialog opens, and that dialog's answer is
		// ignored. A file that was not written gets no saved dialog.
		dialog.requestClose();
		if (task.saved)
			task.tabManager.showCaptureSavedDialog(new EmptyCallback(this), path);
	}
}
