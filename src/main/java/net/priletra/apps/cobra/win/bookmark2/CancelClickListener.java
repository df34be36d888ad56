/*
 * Dismisses the bookmark edit dialog without copying the field text into its bookmark or calling
 * the save listener.
 */
package net.priletra.apps.cobra.win.bookmark2;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final BookmarkEditDialog dialog;

	CancelClickListener(BookmarkEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.hideKeyboards();
		dialog.requestClose();
	}
}
