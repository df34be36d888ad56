/*
 * Builds a context menu for a clicked link. It creates the menu window through the host window's
 * service and gives it a title. It adds the link entries, two of which depend on flags. It then
 * builds the view with the URL as its header and routes selections to a ContextMenuHandler bound
 * to the tab.
 */
package net.priletra.apps.cobra.browser.host;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.AppFlags;
import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.win.contextmenu.ContextMenu;
import net.priletra.apps.cobra.win.contextmenu.ContextMenuTitle;
import net.priletra.apps.cobra.win.contextmenu.MenuOperation;

class ContextMenuRunnable implements Runnable {
	final TabManager tabManager;
	private final String url;
	private final Tab tab;

	ContextMenuRunnable(TabManager tabManager, String url, Tab tab) {
		this.tabManager = tabManager;
		this.url = url;
		this.tab = tab;
	}

	@Override
	public void run() {
		// The window is created first and filled afterwards; each link entry carries the url as
		// its argument.
		ContextMenu contextMenu = (ContextMenu)tabManager.hostWindow
				.getService().createWindow(ContextMenu.class);
		
		// Set title
		contextMenu.setTitle(contextMenu
				.formatString(R.string.context_menu_window_title_of_click_url));
	
		// Enrich options regarding to content
		contextMenu.addEntry(MenuOperation.context_menu_category_selected_link);
		// The new-tab entry appears only while the multipleTab flag is set.
		if (AppFlags.multipleTab) {
			contextMenu.addEntry(
					MenuOperation.context_menu_op_html_object__click_url_link_open_link_as_new_tab, 
					url);
    	}
		contextMenu.addEntry(
				MenuOperation.context_menu_op_html_object__click_url_link_open_link_as_new_window, 
				url);
		contextMenu.addEntry(
				MenuOperation.context_menu_op_html_object__click_url_link_open_link_as_another_browser, 
				url);
		// The save-as entry depends on a static TabManager flag, read each time a menu is built.
		if (TabManager.canSaveFiles) {
			contextMenu.addEntry(
					MenuOperation.context_menu_op_html_object__click_url_link_save_link_as, 
					url);
		}
		// Copy-link is always added last, giving the order: category, optional new tab, new
		// window, another browser, optional save-as, copy.
		contextMenu.addEntry(
				MenuOperation.context_menu_op_html_object__click_url_link_copy_link, 
				url);
		
		// Set specific view
		contextMenu.buildView(new ContextMenuTitle().setText(url));

		// Set state handler
		contextMenu.setSelectListener(new ContextMenuHandler(tabManager,	tab));
	}
}
