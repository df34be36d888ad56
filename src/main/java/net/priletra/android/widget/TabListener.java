package net.priletra.android.widget;

/**
 * Listener interface for tab removal and removal request.
 */
public interface TabListener {
    /**
     * Called after a tab has been removed.
     *
     * @param manager tab manager
     * @param tab     removed tab
     */
    void onTabRemoved(TabManager manager, RemovableTabView tab);

    /**
     * Called at the tab removal request.
     *
     * @param manager  tab manager
     * @param tab      tab
     * @param callback confirmation listener
     */
    void onTabRemoveRequested(TabManager manager,
                              RemovableTabView tab, ConfirmCallback callback);
}
