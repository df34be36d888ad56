package net.priletra.apps.cobra.browser.host;

import net.priletra.android.widget.RemovableTabView;

/**
 * When run, scrolls the tab switcher to the given tab widget.
 */
class DismissTabRunnable implements Runnable {
	final TabManager controller;
	private final RemovableTabView tabWidget;

	DismissTabRunnable(TabManager controller, RemovableTabView tabWidget) {
		super();

		this.controller = controller;
		this.tabWidget = tabWidget;
	}

	@Override
	public void run() {
		controller.tabSwitcher.scrollToTab(tabWidget);
	}
}
