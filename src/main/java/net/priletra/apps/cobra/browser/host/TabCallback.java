package net.priletra.apps.cobra.browser.host;

import android.graphics.drawable.Drawable;

import net.priletra.apps.cobra.tab.view.Tab;

/**
 * Routes tab manager events to the pane: icons go through applyFavicon, and titles and loading
 * state go through the pane's ChromeCallback, where the current-tab check applies.
 */
class TabCallback implements TabListener {
    final BrowserPane pane;

    TabCallback(BrowserPane pane) {this.pane = pane;}

    @Override
    public void onTabClosed(Tab tab) {
        // An invalid icon makes applyFavicon report the tab to the host as closed.
        pane.applyFavicon(tab, false, null);
    }
    @Override
    public void setTabFavicon(Tab tab, Drawable webPageIcon) {
        /* Do nothing */
    }

    @Override
    public void setTabIcon(Tab tab, Drawable webPageIcon) {
        pane.applyFavicon(tab, true, webPageIcon);
    }

    @Override
    public void setTabTitle(Tab tab, CharSequence webPageDescription) {
        pane.tabListener.setDescription(tab, webPageDescription);
    }

    @Override
    public void setTabLoading(Tab tab, boolean isLoading) {
        // The bar follows any tab's loading state. setLoading below updates the host only for the
        // current tab.
        pane.setLoadingBarVisible(isLoading);

        // Show a stop button while the page is loading
        if (isLoading) {
            pane.refreshToggle.updateToggle(QuickMenuAction.QB_STOP_LOADING);
        } else {
            // Show a refresh button for actions when page is finished loading
            pane.refreshToggle.updateToggle(QuickMenuAction.QB_REFRESH);
        }

        String url = tab.getState().url;

        pane.tabListener.setLoading(tab, url, isLoading);
    }

    @Override
    public void onTabOpened(Tab tab) {
        /* Do nothing */
    }
}
