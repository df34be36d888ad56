/*
 * On a click, reports a YES answer to the given confirm callback and then asks the notify dialog
 * to close, in that order.
 */
package net.priletra.apps.cobra.browser.host;

import android.view.View;

import net.priletra.android.widget.ConfirmCallback;
import net.priletra.android.widget.ConfirmResult;
import net.priletra.apps.cobra.win.hover.NotifyPrefDialog;

class ConfirmClickListener implements View.OnClickListener {
	private final NotifyPrefDialog dialog;
	private final ConfirmCallback callback;
	final TabManager tabManager;

	ConfirmClickListener(TabManager tabManager, ConfirmCallback callback, NotifyPrefDialog dialog) {
		this.tabManager = tabManager;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		callback.onConfirm(ConfirmResult.YES);
		dialog.requestClose();
	}
}
