package net.priletra.apps.cobra.browser.host;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.webclient.ChromeCallback;

/**
 * Passes the tabs' progress, icon, title and url changes on to the pane.
 * @see BrowserPane
 * @see Tab
 */
class PaneChromeCallback implements ChromeCallback {
    final BrowserPane pane;

    PaneChromeCallback(BrowserPane pane) {this.pane = pane;}

    @Override
    public void setProgress(Tab tab, int progress) {
        // Only the current tab drives the progress bar
        if (pane.tabManager.getCurrentTab() == tab) {
            // The maximum is set on every call, so progress is read as a percentage from 0 to 100.
            pane.loadingProgress.setMax(100);
            // On completion show the full bar, then hide it after a short delay
            if (progress == 100) {
                pane.loadingProgress.setProgress(progress);

                // The full bar stays visible for 600 ms before ProgressHideTask hides it.
                pane.getHandler().postDelayed(new ProgressHideTask(PaneChromeCallback.this), 600);
            } else {
                // Show loading progress bar
                pane.setLoadingBarVisible(true);

                // Post the new value
                pane.loadingProgress.setProgress(progress);
            }
        }
    }

    /**
     * Icons from tabs other than the current one are dropped.
     */
    @Override
    public void setFavicon(Tab tab, Bitmap icon, boolean isValid) {
        // Check if the tab was in focus when the icon was given
        if (pane.tabManager.getCurrentTab() == tab) {
            Resources res = pane.getContext().getResources();

            // Wrapping the bitmap with the app resources makes the drawable follow the screen
            // density.
            BitmapDrawable bd = new BitmapDrawable(res, icon);

            pane.applyFavicon(tab, isValid, bd);
        }
    }

    @Override
    public void setDescription(Tab tab, CharSequence title) {
        // Check if the tab was in focus when the description was given
        if (pane.tabManager.getCurrentTab() == tab) {
            pane.host.setTabTitle(tab, title);
        }
    }

    /**
     * The url is not passed on; the host is only told that the tab is open.
     */
    @Override
    public void onMarketUrlOpened(Tab tab, String url) {
        pane.host.onTabOpened(tab);
    }

    /**
     * Only the loading state is used; the url is not passed on.
     */
    @Override
    public void setLoading(Tab tab, String webPageUrl, boolean isLoading) {
        // Check if the tab was in focus when the url was entered
        if (pane.tabManager.getCurrentTab() == tab) {
            pane.setTabLoading(tab, isLoading);
        }
    }

    @Override
    public void onMediaUrlOpened(Tab tab, String url) {
        pane.host.onTabOpened(tab);
    }
}
