/*
 * Handles a long click on a list row by opening a context menu of bookmark actions and handing the
 * choice to a MenuActionHandler. The current-page row gets no menu, yet the click is reported as
 * handled for every row.
 */
package net.priletra.apps.cobra.win.bookmark;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.AppFlags;
import net.priletra.apps.cobra.bookmark.Bookmark;
import net.priletra.apps.cobra.bookmark.BookmarkManager;
import net.priletra.apps.cobra.win.contextmenu.ContextMenu;
import net.priletra.apps.cobra.win.contextmenu.MenuOperation;
import net.priletra.caruta.flexwindow.Filter;

class RowMenuListener implements Filter 
{
	RowMenuListener(BookmarkManagerWindow window, BookmarkManager store)
	{
		this.outer = window ;
		this.store = store;
	}

	@Override
	public boolean accept(int position, Object object)
	{
		return showRowMenu(position, (BookmarkRow)object);
	}
	
	public boolean showRowMenu(int position, BookmarkRow row)
	{
		if (!row.current)
		{
	  	   Bookmark bookmark = row.bookmark;
 		   String url = bookmark.url;
         ContextMenu contextMenu = (ContextMenu)outer.createModalWindow(ContextMenu.class);

         contextMenu.setTitle(outer.formatString(R.string.context_menu_window_title_of_bookmark));
         contextMenu.clearEntries();
         contextMenu.addEntry(MenuOperation.context_menu_op_bm_open_bookmark_as_current_tab);
         // The new-tab entry appears only when AppFlags.multipleTab is set, so the menu has four
         // or five entries.
         if (AppFlags.multipleTab)
            contextMenu.addEntry(MenuOperation.context_menu_op_bm_open_bookmark_as_new_tab);
         contextMenu.addEntry(MenuOperation.context_menu_op_bm_open_bookmark_as_new_window);
         contextMenu.addEntry(MenuOperation.context_menu_op_bm_edit_bookmark);
         contextMenu.addEntry(MenuOperation.context_menu_op_bm_delete_bookmark);
         // Entries are added before buildView. The select listener set afterwards carries the
         // row's url, bookmark and row, plus the store from reloadRows.
         contextMenu.buildView();
         contextMenu.setSelectListener(new MenuActionHandler(this, url, bookmark, store, row));
		}

		return true;
	}
	
	final BookmarkManagerWindow outer;
	private final BookmarkManager store;

}
