/*
 * Click handler for a dialog's Yes button. It reports YES to the confirmation callback, then asks
 * the dialog to close.
 */
package net.priletra.apps.cobra.browser.host;

import android.view.View;

import net.priletra.android.widget.ConfirmCallback;
import net.priletra.android.widget.ConfirmResult;
import net.priletra.apps.cobra.win.hover.ShortcutPrefDialog;

class ConfirmYesClickListener implements View.OnClickListener {
	final TabManager controller;
	private final ConfirmCallback callback;
	private final ShortcutPrefDialog dialog;

	ConfirmYesClickListener(TabManager controller,
							ConfirmCallback callback,
							ShortcutPrefDialog dialog) {
		super();

		this.controller = controller;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The answer is reported before requestClose, in the same order as the No button.
		callback.onConfirm(ConfirmResult.YES);
		dialog.requestClose();
	}
}
