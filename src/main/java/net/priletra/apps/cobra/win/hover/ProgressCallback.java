/*
 * Runs once the progress dialog has been asked to close after its delay.
 */
package net.priletra.apps.cobra.win.hover;

public interface ProgressCallback {
	void onDone();
}
