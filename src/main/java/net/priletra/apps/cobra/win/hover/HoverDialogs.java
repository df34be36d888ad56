package net.priletra.apps.cobra.win.hover;

import net.priletra.caruta.edit.WindowIds;

public class HoverDialogs {
	/**
	 * Opens a single plain hover dialog over config.parent. If createModalWindow returns null,
	 * nothing is sized and no button listener is attached.
	 */
	public static void show(HoverDialogConfig config) {
		// Create and show the dialog
		PlainHoverDialog window = (PlainHoverDialog) config.parent.createModalWindow(PlainHoverDialog.class);

		// The width is the parent's left times scale, truncated: a left of 500 with the default
		// 0.9 gives 450.
		if (window != null) {
			// Compute dialog width
			int width = (int) (config.parent.getWidth() * config.scale);

			// Compute initial position
			int left = WindowIds.CENTER, top = WindowIds.CENTER;

			// Set window properties
			window.resize(width, window.getHeight());
			window.setPosition(left, top);
			window.setMessage(window.formatString(config.titleRes))
					.setTitle(window.formatString(config.messageRes, config.messageArgs))
					.setCancelable(false);

			if (config.yesButton) {
				window.setNegativeButton(null, new YesClickListener(config, window));
			}
			if (config.noButton) {
				window.setPositiveButton(null, new NoClickListener(config, window));
			}
		}
	}
}
