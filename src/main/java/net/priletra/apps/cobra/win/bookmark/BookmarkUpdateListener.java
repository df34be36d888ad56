/*
 * Receives an edited bookmark from the edit dialog, writes it to the store, queues a list refresh
 * on the manager window, and saves.
 */
package net.priletra.apps.cobra.win.bookmark;

import net.priletra.apps.cobra.bookmark.Bookmark;
import net.priletra.apps.cobra.bookmark.BookmarkManager;
import net.priletra.apps.cobra.win.bookmark2.BookmarkSaveListener;

class BookmarkUpdateListener implements BookmarkSaveListener
{
	BookmarkUpdateListener(MenuActionHandler outer, BookmarkManager store)
	{
		this.outer = outer ;
		this.store = store;
	}

	@Override
	public void onSave(Bookmark bookmark)
	{
		store.update(bookmark);
		// The chain runs from MenuActionHandler to RowMenuListener to the window.
		outer.outer.outer.postRowsRefresh();
		store.save();	
	}

 	private final BookmarkManager store;
	MenuActionHandler outer;
}
