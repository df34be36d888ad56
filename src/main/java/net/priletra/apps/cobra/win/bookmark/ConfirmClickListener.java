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
	final BookmarkManagerWindow outer;
	private final BookmarkManager bookmarkStore;
	private final Bookmark bookmark;
	private final PlainHoverDialog dialog;

	ConfirmClickListener(BookmarkManagerWindow outer, BookmarkManager bookmarkStore,
	                     Bookmark bookmark, PlainHoverDialog dialog) {
		this.outer = outer;
		this.bookmarkStore = bookmarkStore;
		this.bookmark = bookmark;
		this.dialog = dialog;
	}

	/**
	 * The titles are updated before the store is saved, so the save writes the change. The rows
	 * refresh is only posted, and the dialog closes last.
	 */
	@Override
	public void onClick(View view) {
		bookmarkStore.updateTitles(bookmark);
		outer.postRowsRefresh();
		bookmarkStore.save();
		dialog.requestClose();
	}
}
