package net.priletra.apps.cobra.win.bookmark;

import net.priletra.apps.cobra.bookmark.Bookmark;
import net.priletra.caruta.flexwindow.RowClickListener;

/**
 * Row tap handler that loads the bookmark in the current tab, then closes the window.
 */
class OpenRowListener implements RowClickListener
{
   OpenRowListener(BookmarkManagerWindow windowView)
   {
      this.outer = windowView;
   }
   
   @Override
   public void onItemClick(int position, Object object)
   {
      openRow(position, (BookmarkRow)object);
    }

    public void openRow(int position, BookmarkRow row)
	 {
 	  	Bookmark bookmark = row.bookmark;
      
		// A tap on the current-page row does nothing and keeps the window open. With a null tab manager
		// the window still closes, without loading anything.
		if (!row.current)
		{
         String url = bookmark.url;
         
         if (outer.tabManager != null)
            outer.tabManager.getCurrentTab().getEngine().loadUrl(url);
				  
         outer.requestClose();
		}
	 }
	
	 private BookmarkManagerWindow outer;
}
