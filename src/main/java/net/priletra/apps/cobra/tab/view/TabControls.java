package net.priletra.apps.cobra.tab.view;

import net.priletra.apps.cobra.browser.host.TabListener;

/**
 * Adds the full screen toggle and check, and closing the window, to TabListener.
 */
public interface TabControls extends TabListener {
	void toggleFullScreen(boolean processNow);

	boolean isWindowFullScreen();

	void closeWindow();
}
