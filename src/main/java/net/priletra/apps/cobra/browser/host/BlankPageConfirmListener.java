/*
 * Wraps a tab-removal confirmation callback. On a YES answer it first switches the tab's web view
 * to a bundled blank page. The wrapped callback hears YES only after that page has finished
 * loading, while any other answer passes straight through.
 */
package net.priletra.apps.cobra.browser.host;

import net.priletra.android.widget.ConfirmCallback;
import net.priletra.android.widget.ConfirmResult;
import net.priletra.android.widget.RemovableTabView;
import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.util.PageLoader;

/**
 * Callback for tab visual removing.
 */
class BlankPageConfirmListener implements ConfirmCallback {
	final TabCloseListener parent;
	private final RemovableTabView tabWidget;
	private final ConfirmCallback callback;

	BlankPageConfirmListener(TabCloseListener parent,
							 RemovableTabView tabWidget,
							 ConfirmCallback callback) {
		super();

		this.parent = parent;
		this.tabWidget = tabWidget;
		this.callback = callback;
	}

	@Override
	public void onConfirm(ConfirmResult result) {
		if (ConfirmResult.YES == result) {
			Tab tab = parent.controller.getTabForStrip(tabWidget);

			// Switch tab to blank page
			PageLoader loader = new PageLoader(parent.controller.
											   getHandler());

			loader.addWebView(tab.getWebView());
			// The wrapped callback and the YES result travel into BlankPageLoadedListener, which
			// forwards them once loading ends.
			loader.start("file:///android_asset/net_priletra_apps_cobra_blank_page.html",
						 new BlankPageLoadedListener(this, callback, result));
		} else {
			// Anything but YES is forwarded at once, and no page is loaded.
			callback.onConfirm(result);
		}
	}
}
