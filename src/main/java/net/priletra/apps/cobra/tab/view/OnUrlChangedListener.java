package net.priletra.apps.cobra.tab.view;

/**
 * Listener for url bar change.
 */
public interface OnUrlChangedListener {
	/**
	 * Called from setUrlText only when its notify argument is true.
	 */
	void onUrlChanged(String url);
}
