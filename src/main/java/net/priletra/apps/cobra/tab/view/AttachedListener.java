/*
 * Registered by Tab.getWebView. When the web view is attached to a window while the title bar
 * still has zero height, it sets the view's load progress to 100. The cast relies on the engine
 * creating a ScrollableWebView.
 */
package net.priletra.apps.cobra.tab.view;

import net.priletra.apps.cobra.webview.GestureWebView;
import net.priletra.apps.cobra.webview.OnAttachedListener;
import net.priletra.apps.cobra.webview.ScrollableWebView;

class AttachedListener implements OnAttachedListener {
	final Tab tab;

	AttachedListener(Tab tab) {
		super();

		this.tab = tab;
	}

	@Override
	public void onAttached(GestureWebView view) {
		if ((tab.titleBar.getHeight()) == 0) {
			// Title bar has no height yet
			((ScrollableWebView)tab.webView).loadProgress = 100;
		}
	}
}
