/*
 * Bridges group selection to the manager: it shows the container for the new id, then forwards
 * both ids to the manager's listener when one is set.
 */
package net.priletra.android.widget.toggle;

class SelectionRelay implements SelectionListener {

    final ToggleManager manager;

    SelectionRelay(ToggleManager managerRef) {
        manager = managerRef;
    }

    @Override
    public void onSelectionChanged(Integer newId, Integer oldId) {
        manager.visibility.showView(newId);
        if (manager.listener != null) {
            manager.listener.onSelectionChanged(newId, oldId);
        }
    }
}
