package net.priletra.apps.cobra.browser.host;

import net.priletra.android.widget.RemovableTabView;

/**
 * When run, selects the given tab widget in the tab switcher and scrolls to it.
 */
class FocusTabRunnable implements Runnable {
	final TabManager controller;
	private final RemovableTabView tabWidget;

	FocusTabRunnable(TabManager controller, RemovableTabView tabWidget) {
		super();

		this.controller = controller;
		this.tabWidget = tabWidget;
	}

	@Override
	public void run() {
		controller.tabSwitcher.scrollToTab(tabWidget);
	}
}
