package net.priletra.android.widget;

/**
 * Interface for removal confirmation callback.
 */
public interface ConfirmCallback {
	/**
	 * Confirmation response. With YES, the tab will be removed.
	 *
	 * @param result confirmation result
	 */
	public void onConfirm(ConfirmResult result);
}
