/*
 * Runs on the window's Handler: reopens the store, sets each row's bookmarked flag from contains,
 * then tells the adapter to redraw the list.
 */
package net.priletra.apps.cobra.win.bookmark;

import java.util.List;

import net.priletra.apps.cobra.bookmark.BookmarkManager;

class RowStatusUpdater implements Runnable
{
   RowStatusUpdater(BookmarkManagerWindow windowView)
   {
      this.outer = windowView;
   }
   
   @Override
   public void run()
   {
      BookmarkManager manager = outer.openBookmarkStore();

      for (BookmarkRow row : (List<BookmarkRow>)outer.rows)
         row.bookmarked = manager.contains(row.bookmark);

      outer.adapter.notifyDataSetChanged();
   }
   
   BookmarkManagerWindow outer;
}
