/*
 * Carries out the entry chosen in a bookmark row's context menu. The three open actions send the
 * url to the current tab, a new focused tab or a new browser window, then close the manager
 * window. Edit and delete open a modal dialog and leave the window up for the refresh. The menu
 * itself is closed after the switch, except when the edit dialog could not be created.
 */
package net.priletra.apps.cobra.win.bookmark;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.bookmark.Bookmark;
import net.priletra.apps.cobra.bookmark.BookmarkManager;
import net.priletra.apps.cobra.browse.BrowseCondition;
import net.priletra.apps.cobra.win.bookmark2.BookmarkEditDialog;
import net.priletra.apps.cobra.win.contextmenu.ContextMenu;
import net.priletra.apps.cobra.win.contextmenu.ContextMenuEntry;
import net.priletra.apps.cobra.win.contextmenu.ContextMenuSelectListener;
import net.priletra.apps.cobra.win.contextmenu.MenuOperation;
import net.priletra.apps.cobra.win.hover.PlainHoverDialog;
import net.priletra.apps.cobra.win.main.StartMode;
import net.priletra.apps.cobra.win.main.WebBrowserHoverWindowService;

class MenuActionHandler implements ContextMenuSelectListener
{
	MenuActionHandler(RowMenuListener outer, String url, Bookmark bookmark, BookmarkManager store, BookmarkRow row)
	{
		this.outer = outer ;
		this.url = url;
		this.bookmark = bookmark;
		this.store = store;
		this.row = row;
	}

	@Override
	public void onSelect(ContextMenu menu, ContextMenuEntry entry)
	{
      MenuOperation op = entry.operation;
      
      switch (op)
		{
   		   case context_menu_op_bm_open_bookmark_as_current_tab:
   		 		  // Reaches the window through RowMenuListener.outer and depends on setTabManager
   		 		  // having set tabManager.
   		 		  outer.outer.tabManager.getCurrentTab().getEngine().loadUrl(url);
   		 		  outer.outer.requestClose();
   		 		  break;
   		 		  
   		 	case context_menu_op_bm_open_bookmark_as_new_tab:
   		 		  BrowseCondition condition = new BrowseCondition();

              condition.url = url;
   		 		  condition.focus = true;
   		 		  outer.outer.tabManager.openTab(condition);
   		 		  outer.outer.requestClose();
   		 		  break;
   		 		  
   		 	case context_menu_op_bm_open_bookmark_as_new_window:
               // The window's getWindow result must be a WebBrowserHoverWindowService, or this
               // cast throws.
               WebBrowserHoverWindowService service = (WebBrowserHoverWindowService)outer.outer.getWindow();
               
               // createWindowData is given only the url, with null for its other two arguments.
               service.openWindow(service.createWindowData(null, url, null), StartMode.INTENTED_EXTERNAL_URL_BOOKMARK);
               outer.outer.requestClose();
               break;

   		 	case context_menu_op_bm_edit_bookmark:
               BookmarkEditDialog bookmarkEditWin = (BookmarkEditDialog)outer.outer.createModalWindow(BookmarkEditDialog.class);
 				  
               if (bookmarkEditWin != null)
               {
                  bookmarkEditWin.setBookmark(bookmark);
                  // The save listener updates this bookmark in the same store the menu was built
                  // with, then refreshes the rows.
                  bookmarkEditWin.setSaveListener(new BookmarkUpdateListener(this, store));
                  break;
               }
               // Without the edit dialog the menu is left open
               return;
   			
   		 	// Remove bookmark Menu
            case context_menu_op_bm_delete_bookmark:
               // The dialog's negative button confirms removal and its positive button cancels,
               // matching ConfirmRemoveListener and CancelRemoveListener.
               PlainHoverDialog hoverDialog = (PlainHoverDialog)outer.outer.createModalWindow(PlainHoverDialog.class);
               
               hoverDialog.setMessage(hoverDialog.formatString(R.string.browser_bookmarking_bm_removal_dialog__dialog_title))
                          .setTitle(hoverDialog.formatString(R.string.browser_bookmarking_bm_removal_dialog__dialog_content_message, bookmark.title))
                          .setCancelable(false)
                          .setNegativeButton(null, new ConfirmRemoveListener(this, store, bookmark, row, hoverDialog))
                          .setPositiveButton(null, new CancelRemoveListener(this, hoverDialog));
               break;
		}

      // Also reached for any operation not listed in the switch.
      menu.requestClose();
	}

 	private final BookmarkManager store;
	private final String url;
	private final BookmarkRow row;
	private final Bookmark bookmark;
	RowMenuListener outer;
}
