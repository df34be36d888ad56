/*
 * Shows a window listing the open tab's page followed by every stored bookmark, and lets the user
 * add, open, edit or delete them. loadStyle builds the layout and the adapter over the shared rows
 * list. setTabManager then calls reloadRows, which reads the store, rebuilds rows and attaches the
 * click, long-click and button listeners. Each change to rows is followed by postRowsRefresh,
 * which posts a RowStatusUpdater to mark which rows are stored and redraw the list.
 */
package net.priletra.apps.cobra.win.bookmark;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.browser.host.TabManager;
import net.priletra.apps.cobra.tab.view.TabState;
import net.priletra.apps.cobra.bookmark.Bookmark;
import net.priletra.apps.cobra.bookmark.BookmarkManager;
import net.priletra.apps.cobra.win.hover.PlainHoverDialog;
import net.priletra.caruta.edit.MinimizableWindow;
import net.priletra.caruta.flexwindow.InstanceConfig;
import net.priletra.caruta.flexwindow.InstanceMode;
import net.priletra.caruta.flexwindow.SizeSettings;
import net.priletra.caruta.helper.WindowSizer;

public class BookmarkManagerWindow extends MinimizableWindow
{
   // Members
   BookmarkListAdapter adapter;
   /**
    * Null until setTabManager is called.
    */
   TabManager tabManager = null;
   /**
    * The same list instance is given to the adapter and walked by RowStatusUpdater, so the adapter
    * shows changes made here once notifyDataSetChanged runs.
    */
   final List rows = new ArrayList();
		
   // Sets up the bookmark list view and its adapter
   private void setUpListView()
   {
      final ListView listView = (ListView)findViewById2(R.id.cobra_lv_bookmark_manager__list_view);

      // The adapter exists only after loadStyle has run, and reloadRows and RowStatusUpdater both use
      // it.
      adapter = new BookmarkListAdapter(getContext(), R.layout.net_priletra_apps_cobra_bookmark_manager_listrow, rows);
      listView.setAdapter(adapter);
      listView.setFocusable(true);
      listView.setFocusableInTouchMode(true);
      listView.setFastScrollEnabled(false);
   }

   // Builds a bookmark for the page of the current tab, or null when there is no current tab
   private Bookmark createCurrentPageBookmark()
   {
      TabState tabState;
      CharSequence title;
      String url;
      Drawable favicon;
      boolean loading;
      Bookmark bookmark;

      // tabManager must be set through setTabManager before this runs.
      if (tabManager.getCurrentTab() != null)
      {
         tabState = tabManager.getCurrentTab().getState();
         title = tabState.getTitle();
         url = tabState.url;
         favicon = tabState.favicon;
         loading = tabState.loading;
         
         bookmark = new Bookmark();
         // A page with no title still gets a bookmark, titled "NO_TITLE".
         bookmark.title = (title != null ? title.toString() : "NO_TITLE");
         bookmark.url = url;
      }
      else
         bookmark = null;

      return bookmark;
   }

   /**
    * Opens the bookmark store kept in the app's files directory
    */
   final BookmarkManager openBookmarkStore()
   {
      String path = getContext().getFilesDir().getAbsolutePath();
      
      // The store path is the files directory plus "/cobra_bookmark_store.txt", and each call goes
      // through BookmarkManager.forFile again.
      return BookmarkManager.forFile(new StringBuilder(path).append("/").append("cobra_bookmark_store.txt").toString());
   }

   @Override
   public void loadStyle()
   {
      super.loadStyle();
      setBackgroundResource2(R.drawable.net_priletra_apps_cobra_dialog_popup_background);
      setLayoutId(R.layout.net_priletra_apps_cobra_bookmark_manager_layout);
      setTitle(formatString(R.string.browser_manager_title));
      setDefaultAlpha(0.95F);
      setDragAllowed(false);
      notifyModalChanged(false);
      setMirrored(false);
      setContentVisible(true);
      setTitleVisible(false);
      setResizeEnabled(true);
      // Must run before reloadRows, which sets listeners on the adapter created here.
      setUpListView();
 
      Button confirmButton = (Button)findViewById2(R.id.cobra_ll_bookmark_manager__close_button);
      confirmButton.setOnClickListener(new CloseClickListener(this));
   }
		  
   public void setTabManager(TabManager tabManager)
   {
      // Setting the tab manager rebuilds the whole list.
      this.tabManager = tabManager;
      reloadRows();
   }

	public void addRow(BookmarkRow row)
	{
		rows.add(row);
	}

	public void removeRow(BookmarkRow row)
	{
		rows.remove(row);
	}

	public void reloadRows()
	{
		BookmarkManager manager = openBookmarkStore();
		
		clearRows();

		// The current-page row is added before the stored bookmarks, so when present it is the
		// first row.
		Bookmark currentPage = createCurrentPageBookmark();
		
		if (currentPage != null)
      {
			BookmarkRow currentRow = new BookmarkRow(currentPage);
         currentRow.current = true;
         
         // No current page row for the blank page
         if (!"file:///android_asset/net_priletra_apps_cobra_blank_page.html".equals(currentPage.url))
         	addRow(currentRow);
      }

		// Stored bookmarks follow in the order getBookmarks returns them, and each row has
		// bookmarked false until the posted refresh runs.
		for (Bookmark bookmark : (List<Bookmark>)manager.getBookmarks())
			addRow(new BookmarkRow(bookmark));

		postRowsRefresh();
		// Listeners are replaced on each reload, and the long-click listener keeps the store
		// opened by this call.
		adapter.setListener(new AddBookmarkListener(this));
		adapter.setClickListener(new OpenRowListener(this));
		adapter.setLongClickListener(new RowMenuListener(this, manager));
	}
		
	public void addBookmark(BookmarkRow row)
	{
      BookmarkManager manager = openBookmarkStore();
      Bookmark bookmark = row.bookmark ;
      
      // When add returns true, a row for the bookmark is appended after the others and the store
      // is written. The new row shares its Bookmark object with the current-page row that was
      // passed in.
      if (manager.add(bookmark, false))
		{
         addRow(new BookmarkRow(bookmark));
         postRowsRefresh();
         manager.save();
		}
		else
		{
         // When add returns false, a modal dialog asks for confirmation instead, with its buttons
         // wired to ConfirmClickListener and DismissClickListener.
         PlainHoverDialog hoverDialog = (PlainHoverDialog)createModalWindow(PlainHoverDialog.class);
			
         if (hoverDialog != null)
            hoverDialog.setMessage(hoverDialog.formatString(R.string.browser_bookmarking_confirmation))
                       .setTitle(hoverDialog.formatString(R.string.browser_bookmarking_site_is_exist))
                       .setCancelable(false)
                       .setNegativeButton(null, new ConfirmClickListener(this, manager, bookmark, hoverDialog))
                       .setPositiveButton(null, new DismissClickListener(this, hoverDialog));
		}
	}

	public void postRowsRefresh()
	{
		// The refresh runs later through this window's Handler rather than during the call, so
		// several changes in a row each queue their own RowStatusUpdater.
		getHandler().post(new RowStatusUpdater(this));
	}

	@Override
	public SizeSettings getMenu()
	{
		return new WindowSizer().createSizing(this, 0.8F);
	}

	public void clearRows()
	{
      // Emptied first, so calling setTabManager again does not duplicate rows.
      rows.clear();
	}

   @Override
   public InstanceConfig getPlugin()
   {
      InstanceConfig config = new InstanceConfig();

      config.setMode(InstanceMode.SINGLE_INSTANCE);
      
      return config;
   }

   /**
    * Returns the first row flagged current, or null when reloadRows found no tab or the tab shows
    * the blank page.
    */
   public BookmarkRow findCurrentRow()
   {
      for (Iterator iterator = rows.iterator(); iterator.hasNext();)
      {
         BookmarkRow row = (BookmarkRow)iterator.next();
      		
         if (row.current)
            return row;
      }

      return null;
   }
}
