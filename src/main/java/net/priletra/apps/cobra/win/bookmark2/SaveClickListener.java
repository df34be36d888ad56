package net.priletra.apps.cobra.win.bookmark2;

import android.view.View;

/**
 * Listener for the "Save" button in the bookmark edit dialog.
 * It copies the entered title and URL into the bookmark, notifies the
 * save listener, hides the keyboard and closes the dialog.
 */
class SaveClickListener implements View.OnClickListener {

	final BookmarkEditDialog dialog;

	SaveClickListener(BookmarkEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String title = dialog.titleInput.getText().toString();
		String url = dialog.urlInput.getText().toString();

		// The shared bookmark is changed in place before onSave, so the listener sees the edited
		// values; empty fields are stored as empty strings.
		dialog.bookmark.title = title;
		dialog.bookmark.url = url;

		if (dialog.listener != null) {
			dialog.listener.onSave(dialog.bookmark);
		}

		dialog.hideKeyboards();
		dialog.requestClose();
	}
}
