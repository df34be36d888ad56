/*
 * Confirm callback that ignores the answer; it only holds the screenshot runnable that created it.
 */
package net.priletra.apps.cobra.browser.host;

import net.priletra.android.widget.ConfirmCallback;
import net.priletra.android.widget.ConfirmResult;

class EmptyCallback implements ConfirmCallback {
	final ScreenshotCallbackRunnable runnable;
	
	EmptyCallback(ScreenshotCallbackRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onConfirm(ConfirmResult result) {}	
}
