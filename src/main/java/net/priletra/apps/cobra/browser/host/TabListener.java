package net.priletra.apps.cobra.browser.host;

import android.graphics.drawable.Drawable;

import net.priletra.apps.cobra.tab.view.Tab;

/**
 * Notified when a tab's content changes and to what it changes.
 */
public interface TabListener {
    void setTabIcon(Tab tab, Drawable icon);
    void setTabTitle(Tab tab, CharSequence title);
    void setTabLoading(Tab tab, boolean loading);

    /**
     * Opening and closing are reported apart from the content setters above, which only update an
     * existing tab.
     */
    void onTabOpened(Tab tab);
    void onTabClosed(Tab tab);

    void setTabFavicon(Tab tab, Drawable bitmap);
}
