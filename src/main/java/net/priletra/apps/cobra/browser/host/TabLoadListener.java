package net.priletra.apps.cobra.browser.host;

import net.priletra.android.widget.RemovableTabView;
import net.priletra.android.widget.TabChangeListener;
import net.priletra.apps.cobra.tab.view.Tab;

class TabLoadListener implements TabChangeListener {
    final TabManager tabManager;
	
    TabLoadListener(TabManager tabManager) {
		this.tabManager = tabManager;
	}

	@Override
	public void onTabChanged(net.priletra.android.widget.TabManager tabStrip, 
			RemovableTabView tabView, RemovableTabView tabView2) {		        
        // Update the current tab; the switcher hands the newly selected strip in as tabView
        final Tab tab = tabManager.getTabForStrip(tabView);
        
        // Update current
        tabManager.currentTab = tab;
        // currentTab is set before the switcher listener and the deferred state post, so both see
        // the new tab.
        tabManager.currentTab.setTabListener(tabManager);
        // The switcher listener is optional.
        if (tabManager.switcherListener != null) {
        	tabManager.switcherListener.onTabChanged(tab);
        }
        
        // Post the load state later
        tabManager.getHandler().post(new PostLoadRunnable(this, tab));      
	}
}
