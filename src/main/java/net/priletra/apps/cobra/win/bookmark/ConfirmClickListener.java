package net.priletra.apps.cobra.win.bookmark;

import android.view.View;

import net.priletra.apps.cobra.bookmark.Bookmark;
import net.priletra.apps.cobra.bookmark.BookmarkManager;
import net.priletra.apps.cobra.win.hover.PlainHoverDialog;

/**
 * Listener for the "Confirm" button of the bookmark manager's hover dialog.
 * It applies the change to the bookmark store, refreshes the rows,
 * saves the store and closes the dialog.
 */
class ConfirmClickListener implements View.OnClickListener {
	final BookmarkManagerWindow dialog;
	private final BookmarkManager bookmarkStore;
	private final Bookmark bookmark;
	private final PlainHoverDialog window;

	ConfirmClickListener(BookmarkManagerWindow dialog, BookmarkManager bookmarkStore,
	                     Bookmark bookmark, PlainHoverDialog window) {
		this.dialog = dialog;
		this.bookmarkStore = bookmarkStore;
		this.bookmark = bookmark;
		this.window = window;
	}

	/**
	 * The titles are updated before the store is saved, so the save writes the change. The rows
	 * refresh is only posted, and the dialog closes last.
	 */
	@Override
	public void onClick(View view) {
		bookmarkStore.updateTitles(bookmark);
		dialog.postRowsRefresh();
		bookmarkStore.save();
		window.requestClose();
	}
}
