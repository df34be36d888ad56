/*
 * Closes the given hover dialog when its button is clicked, leaving the bookmark store and the
 * manager window's rows unchanged.
 */
package net.priletra.apps.cobra.win.bookmark;

import android.view.View;

import net.priletra.apps.cobra.win.hover.PlainHoverDialog;

class DismissClickListener implements View.OnClickListener {
	final BookmarkManagerWindow outer;
	private final PlainHoverDialog dialog;

	DismissClickListener(BookmarkManagerWindow outer, PlainHoverDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.requestClose();
	}
}
