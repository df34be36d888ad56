package net.priletra.apps.cobra.browser.host;

import net.priletra.apps.cobra.tab.view.Tab;

/**
 * Notify when current tab has changed.
 */
public interface TabChangeListener {
    /**
     * Only the newly current tab is passed; the previous tab is not.
     */
    void onTabChanged(Tab to);
}
