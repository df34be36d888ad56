/*
 * Callbacks OverlayWindow fires on change, on visibility notices, and before and after disposal.
 */
package net.priletra.caruta.gesture;

public interface OverlayListener {
	public void onChanged();

	public void onVisibilityChanged(boolean visible);

	public void onDisposing();

	public void onDisposed();
}
