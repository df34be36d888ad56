package net.priletra.android.widget;

/**
 * Listener interface for tab change.
 */
public interface TabChangeListener {
    /**
     * Called on tab button changed.
     *
     * @param manager    tab manager
     * @param oldTab     unselected tab.
     * @param selectedTab selected tab.
     */
    void onTabChanged(TabManager manager, RemovableTabView oldTab,
                      RemovableTabView selectedTab);
}
