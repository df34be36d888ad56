/*
 * Reads a tab's state when run executes and pushes its title and loading flag to the tab manager's
 * listeners. It then sends an icon update or a closed event, depending on the loading flag and the
 * favicon.
 */
package net.priletra.apps.cobra.browser.host;

import android.graphics.drawable.Drawable;

import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.tab.view.TabState;

class PostLoadRunnable implements Runnable {
	final TabLoadListener loadListener;
	private final Tab tab;

	PostLoadRunnable(TabLoadListener loadListener, Tab tab) {
		this.loadListener = loadListener;
     	this.tab = tab;
	}

	@Override
	public void run() {
		// The state is read at run time, after the post, so it reflects any changes made since the
		// tab switch.
		TabState state = tab.getState();
        boolean loading = state.loading;
        int progress = state.progress;
        Drawable favicon = state.favicon;
        String title = state.getTitle();
        String url = state.url;

        loadListener.tabManager.listeners.setTabTitle(tab, title);
        loadListener.tabManager.listeners.setTabLoading(tab, loading);
        if (loading) {
        	loadListener.tabManager.listeners.onTabClosed(tab);
        } else {
	        // When the tab is not loading, a non-null favicon goes to setTabIcon.
	        if (favicon != null) {
	        	loadListener.tabManager.listeners.setTabIcon(tab, favicon);
	        } else {
	        	loadListener.tabManager.listeners.onTabClosed(tab);
	        }
        }
	}
}
