/*
 * Forwards a stored confirmation result to a stored callback once a page load reports that
 * everything has loaded. BlankPageConfirmListener uses it to hold back a YES until the blank page
 * is showing.
 */
package net.priletra.apps.cobra.browser.host;

import net.priletra.android.widget.ConfirmCallback;
import net.priletra.android.widget.ConfirmResult;
import net.priletra.apps.cobra.util.PageLoadListener;

class BlankPageLoadedListener implements PageLoadListener {
	final BlankPageConfirmListener parent;
	private final ConfirmCallback callback;
	private final ConfirmResult result;

	BlankPageLoadedListener(BlankPageConfirmListener parent,
							ConfirmCallback callback,
							ConfirmResult result) {
		super();

		this.parent = parent;
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void onAllLoaded() {
		callback.onConfirm(result);
	}
}
