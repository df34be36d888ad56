/*
 * Holds one list entry: its bookmark, whether it is the open tab's page, and whether the store
 * holds it.
 */
package net.priletra.apps.cobra.win.bookmark;

import net.priletra.apps.cobra.bookmark.Bookmark;

public class BookmarkRow
{
   public boolean current = false;
   public boolean bookmarked = false;
   public Bookmark bookmark;

   public BookmarkRow(Bookmark bookmark)
   {
      this.bookmark = bookmark;
   }
   
   public boolean isCurrentBookmarked()
   {
      return current && bookmarked;
   }
}
