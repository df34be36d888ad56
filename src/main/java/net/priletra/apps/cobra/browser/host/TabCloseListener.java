/*
 * Connects the tab strip widget's removal events to TabManager. A finished removal closes the
 * matching tab. A removal request goes through confirmCloseTab, with a BlankPageConfirmListener
 * wrapping the widget's callback.
 */
package net.priletra.apps.cobra.browser.host;

import net.priletra.android.widget.ConfirmCallback;
import net.priletra.android.widget.TabListener;
import net.priletra.android.widget.RemovableTabView;

/**
 * Tab removal listener used by tabs.
 */
class TabCloseListener implements TabListener {
	final TabManager controller;

	TabCloseListener(TabManager controller) {
		super();

		this.controller = controller;
	}

	@Override
	public void onTabRemoved(net.priletra.android.widget.TabManager tabBar, RemovableTabView tabView) {
		controller.closeTab(tabView);
	}

	@Override
	public void onTabRemoveRequested(net.priletra.android.widget.TabManager tabBar,
									 RemovableTabView tabView,
									 ConfirmCallback callback) {
		// Because of this wrapping, a confirmed close blanks the page before the widget's callback
		// hears YES.
		BlankPageConfirmListener confirmListener =
			new BlankPageConfirmListener(this, tabView, callback);

		controller.confirmCloseTab(tabView, confirmListener);
	}
}
