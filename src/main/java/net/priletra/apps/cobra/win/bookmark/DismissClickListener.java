package net.priletra.apps.cobra.win.bookmark;

import android.view.View;

import net.priletra.apps.cobra.win.hover.PlainHoverDialog;

/**
 * Closes the hover dialog and leaves the bookmark store untouched.
 */
class DismissClickListener implements View.OnClickListener {
	final BookmarkManagerWindow dialog;
	private final PlainHoverDialog window;

	DismissClickListener(BookmarkManagerWindow dialog, PlainHoverDialog window) {
		this.dialog = dialog;
		this.window = window;
	}

	@Override
	public void onClick(View view) {
		window.requestClose();
	}
}
