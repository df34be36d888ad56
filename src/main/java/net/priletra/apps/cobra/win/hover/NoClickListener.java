package net.priletra.apps.cobra.win.hover;

import android.view.View;

import net.priletra.android.widget.ConfirmResult;

/**
 * Handles the no button. Unless a set validator refuses, it closes the dialog once, then reports
 * ConfirmResult.NO to the callback if one is set.
 */
class NoClickListener implements View.OnClickListener {
	private final HoverDialogConfig config;
	private final PlainHoverDialog dialog;

	NoClickListener(HoverDialogConfig config, PlainHoverDialog dialog) {
		this.config = config;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (config.validator == null || config.validator.accept(ConfirmResult.NO)) {
			dialog.requestClose();
			if (config.callback != null) {
				config.callback.onChoice(ConfirmResult.NO);
			}
		}
	}
}
