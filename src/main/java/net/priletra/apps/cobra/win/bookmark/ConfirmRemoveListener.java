/*
 * Carries out a confirmed delete: removes the bookmark from the store and, only when that
 * succeeds, drops its row and queues a list refresh.
 */
package net.priletra.apps.cobra.win.bookmark;

import android.view.View;
import android.view.View.OnClickListener;

import net.priletra.apps.cobra.bookmark.Bookmark;
import net.priletra.apps.cobra.bookmark.BookmarkManager;
import net.priletra.apps.cobra.win.hover.PlainHoverDialog;

class ConfirmRemoveListener implements OnClickListener
{
	ConfirmRemoveListener(MenuActionHandler outer, BookmarkManager store, Bookmark bookmark, BookmarkRow row, PlainHoverDialog dialog)
	{
		this.outer = outer;
		this.bookmark = bookmark;
		this.store = store;
		this.row = row;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		if (store.remove(bookmark))
		{
			outer.outer.outer.removeRow(row);
			outer.outer.outer.postRowsRefresh();
		}

		// Saving and closing the dialog happen even when remove returned false.
		store.save();
		dialog.requestClose();
	}

	private final Bookmark bookmark;
 	private final BookmarkManager store;
	private final BookmarkRow row;
	private final PlainHoverDialog dialog ;
	MenuActionHandler outer;
}
