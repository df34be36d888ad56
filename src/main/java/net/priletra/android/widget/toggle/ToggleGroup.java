/*
 * Makes a set of toggle buttons act as a radio group, keyed by button id in insertion order, with
 * at most one selected id tracked. select() records the id, then posts an uncheck for every item
 * followed by a check for the chosen one; the handler applies them in that order, so only the
 * chosen button stays checked. The listener hears the change at once, before those posts run. Taps
 * reach onItemChecked, which turns them into select() calls or re-checks the already selected
 * button. Items only report to the group after attachAll sets it as their observer.
 */
package net.priletra.android.widget.toggle;

import android.os.Handler;
import android.widget.ToggleButton;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ToggleGroup implements ItemCheckListener {

    // Handler of owner activity
    private android.os.Handler handler;
    // Items of group
    private final Map items;
    // Selection listener
    private SelectionListener listener;
    // Selected view id
    private Integer selectedId = null;

    public ToggleGroup(Handler handler) {
        this.handler = handler;
        items = new LinkedHashMap();
    }

    /**
     * Items whose button is null have no id and are dropped. A repeated id replaces the stored
     * item but keeps its original position in the map.
     */
    private void putItem(ToggleItem item) {
        Integer id = item.getId();
        if (id != null) {
            items.put(id, item);
        }
    }

    public ToggleButton getLastButton() {
        ToggleButton button;

        if (items.size() > 0) {
            // The last key in insertion order is the most recently added distinct id; for ids
            // added as 5, 7, 9 this returns the button of 9.
            Object[] ids = items.keySet().toArray(new Integer[0]);
            button = ((ToggleItem) items.get(ids[ids.length - 1])).getButton();
        } else {
            button = null;
        }
        return button;
    }

    public void select(int i) {
        // Prevent recursive notification
        if (selectedId == null || selectedId != i) {
            Integer oldSelection = selectedId;

            selectedId = i;
            for (ToggleItem item : (Collection<ToggleItem>) items.values()) {
                // Every item is unchecked first, the target included. The target's check is posted
                // afterwards, so it runs last and wins.
                item.setCheckedLater(false);
            }
            ToggleItem button = (ToggleItem) items.get(i);
            if (button != null) {
                button.setCheckedLater(true);
            }
            if (listener != null) {
                // The listener runs synchronously, so button states lag behind until the handler
                // drains the posted updates.
                listener.onSelectionChanged(i, oldSelection);
            }
        }
    }

    public void addButton(ToggleButton toggleButton) {
        putItem(new ToggleItem(handler, toggleButton));
    }

    public void setListener(SelectionListener selectionListener) {
        listener = selectionListener;
    }

    @Override
    // Implement ItemCheckListener
    public void onItemChecked(ToggleItem item, boolean checked) {
        Integer id = item.getId();

        // A released item reports no id, so its late events are ignored.
        if (id == null) {
            return;
        }
        Integer selectedId = getSelectedId();
        if (selectedId == null) {
            select(id);
            return;
        }
        // If new selection
        if (!id.equals(selectedId)) {
            // id not selected yet
            select(id);
            return;
        }
        // id already selected, must stay checked
        if (!checked) {
            // A tap on the selected button unchecks it, and posting true puts it back, so a tap
            // never leaves the group with nothing selected.
            item.setCheckedLater(true);
        }
    }

    /**
     * With auto set, the first item in insertion order is selected before any item gets the group
     * as its observer. With false, nothing is selected until a tap or an explicit select().
     */
    public void attachAll(boolean auto) {
        Collection viewItems = items.values();
        ToggleItem[] itemArray = ((ToggleItem[]) viewItems.toArray(new ToggleItem[0]));
        if (itemArray.length > 0 && auto) {
            select(itemArray[0].getId());
        }
        for (ToggleItem item : (Collection<ToggleItem>) viewItems) {
            item.setGroup(this);
        }
    }

    public Integer getSelectedId() {
        return selectedId;
    }

    public void removeButton(ToggleButton toggleButton) {
        // Removing the selected button clears the selection without notifying the listener;
        // choosing a replacement is up to the caller.
        Integer id = toggleButton.getId();
        ToggleItem item = (ToggleItem) items.get(id);
        if (item != null) {
            item.release();
            items.remove(id);
            if (id.equals(selectedId)) {
                selectedId = null;
            }
        }
    }
}
