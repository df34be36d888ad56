/*
 * Turns button-ID selection changes from ToggleManager into tab objects for the TabManager's
 * change listener. Nothing is done when no listener is set.
 */
package net.priletra.android.widget;

import net.priletra.android.widget.toggle.ManagerListener;

/**
 * Listener for tab selection change.
 */
class TabSelectionListener implements ManagerListener {

    final TabManager manager;

    TabSelectionListener(TabManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSelectionChanged(Integer oldId, Integer newId) {
        // Notify tab change if listener is set
        if (manager.changeListener != null) {
            // getTabById returns null for a null ID or one whose button is no longer under the
            // root view. The old tab can therefore be null on the first selection.
            RemovableTabView oldTab = manager.getTabById(oldId);
            RemovableTabView newTab = manager.getTabById(newId);
            manager.changeListener.onTabChanged(manager, oldTab, newTab);
        }
    }
}
