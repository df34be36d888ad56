package net.priletra.android.widget;

import android.view.View;

/**
 * Runnable for removing a tab.
 */
class RemoveTabRunnable implements Runnable {

    private final RemovableTabView tab;
    private final boolean selectAdjacent;
    final TabManager manager;

    RemoveTabRunnable(TabManager manager, RemovableTabView tab, boolean selectAdjacent) {
        this.manager = manager;
        this.tab = tab;
        this.selectAdjacent = selectAdjacent;
    }

    @Override
    public void run() {
        // Verify tab is in manager
        if (!manager.tabs.contains(tab)) {
            // A tab that was already removed, for example by a repeated request, is ignored.
            return;
        }

        // Get tab info to work out next selected
        int tabIndex = manager.getTabIndex(tab);
        // The index and current state are read before removal, since both change afterwards.
        boolean isCurrentTab = (manager.getCurrentTab() == tab);

        // Remove from internal structures
        manager.tabs.remove(tab);
        int tabId = tab.getToggleButton().getId();
        // Looked up before removeButton, because getTabView needs tabGroup's content id for this
        // button.
        View contentView = manager.getTabView(tab);

        // Remove from manager (and view container)
        Integer contentId = manager.tabGroup.removeButton(tabId, false);
        // removeButton returns the wrapper's id. A null id means there is no content view to
        // detach.
        if (contentId != null) {
            manager.contentContainer.removeView(manager.rootView.findViewById(contentId));
        }
        manager.tabContainer.removeView(tab);

        // Notify listeners
        if (manager.tabListener != null) {
            manager.tabListener.onTabRemoved(manager, tab);
        }

        // Select the previous tab if the removed tab was current
        if (selectAdjacent && isCurrentTab && manager.getTabCount() > 0) {
            // Selects the tab before the removed one, for example removing index 2 of 4 selects
            // index 1. Removing index 0 selects the new first tab.
            int targetIndex = tabIndex - 1;
            if (targetIndex < 0) {
                targetIndex = 0;
            }
            RemovableTabView target = manager.getTab(targetIndex);
            manager.scrollToTab(target);
        }
    }
}
