package net.priletra.apps.cobra.win.hover;

import android.view.View;

import net.priletra.android.widget.ConfirmResult;

/**
 * Handles the yes button. It consults the validator if one is set, then reports ConfirmResult.YES
 * to the callback if one is set.
 */
class YesClickListener implements View.OnClickListener {
	private final HoverDialogConfig config;
	private final PlainHoverDialog dialog;

	YesClickListener(HoverDialogConfig config, PlainHoverDialog dialog) {
		this.config = config;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (config.validator != null) {
			if (config.validator.accept(ConfirmResult.YES)) {
				dialog.requestClose();
			}
		} else {
			dialog.requestClose();
		}
		if (config.callback != null) {
			config.callback.onChoice(ConfirmResult.YES);
			dialog.requestClose();
		} else {
			dialog.requestClose();
		}
	}
}
