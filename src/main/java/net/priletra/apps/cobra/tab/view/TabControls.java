package net.priletra.apps.cobra.tab.view;

import net.priletra.apps.cobra.browser.host.TabListener;

/**
 * Adds title bar control and a readiness check to TabListener.
 */
public interface TabControls extends TabListener {
	void toggleFullScreen(boolean processNow);

	boolean isWindowFullScreen();

	void refreshTitleBar();
}
