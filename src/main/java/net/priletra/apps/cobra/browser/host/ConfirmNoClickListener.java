/*
 * Click handler for a dialog's No button. It reports NO to the confirmation callback, then asks
 * the dialog to close.
 */
package net.priletra.apps.cobra.browser.host;

import android.view.View;

import net.priletra.android.widget.ConfirmCallback;
import net.priletra.android.widget.ConfirmResult;
import net.priletra.apps.cobra.win.hover.ShortcutPrefDialog;

class ConfirmNoClickListener implements View.OnClickListener {
	final TabManager controller;
	private final ConfirmCallback callback;
	private final ShortcutPrefDialog dialog;

	ConfirmNoClickListener(TabManager controller,
						   ConfirmCallback callback,
						   ShortcutPrefDialog dialog) {
		super();

		this.controller = controller;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The callback is told before requestClose is called, so its work starts while the dialog
		// is still open.
		callback.onConfirm(ConfirmResult.NO);
		dialog.requestClose();
	}
}
