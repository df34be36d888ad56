/*
 * Runnable that, when run, hands the stored BrowseCondition to TabManager.openTab, so opening a
 * tab can be queued for later.
 */
package net.priletra.apps.cobra.browser.host;

import net.priletra.apps.cobra.browse.BrowseCondition;

class ShowTabRunnable implements Runnable {
	final TabManager controller;
	private final BrowseCondition tab;

	ShowTabRunnable(TabManager controller, BrowseCondition tab) {
		super();

		this.controller = controller;
		this.tab = tab;
	}

	@Override
	public void run() {
		controller.openTab(tab);
	}
}
