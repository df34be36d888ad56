/*
 * Routes the row button press of the current-page row to the window's addBookmark, which stores
 * that row's bookmark.
 */
package net.priletra.apps.cobra.win.bookmark;

import android.view.View;

class AddBookmarkListener implements RowActionListener
{
   AddBookmarkListener(BookmarkManagerWindow windowView)
   {
      this.outer = windowView;
   }
   
   @Override
   public void onRowButtonClick(View view, BookmarkRow row)
   {
      outer.addBookmark(row);
   }
      
   private BookmarkManagerWindow outer;
}
