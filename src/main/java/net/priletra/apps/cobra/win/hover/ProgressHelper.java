/*
 * Posts a task on the host window's handler that shows a progress dialog and closes it delay
 * milliseconds later.
 */
package net.priletra.apps.cobra.win.hover;

import android.os.Handler;

import net.priletra.caruta.edit.MinimizableWindow;

public class ProgressHelper {
	public static void showProgress(MinimizableWindow host, String message, int delay, ProgressCallback progressCallback) {
		Handler hostHandler = host.getHandler();
		hostHandler.post(new ShowProgressTask(host, message, hostHandler, delay, progressCallback));
	}
}
