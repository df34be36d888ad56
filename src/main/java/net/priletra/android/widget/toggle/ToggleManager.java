/*
 * Coordinates a toggle group with the containers its buttons reveal. addButton records button id
 * to container id pairs and a display order. show() then looks up the views, makes each button
 * visible, registers it with the group and its container with a new VisibilityController, and
 * hooks up a SelectionRelay, so each new selection hides all containers and shows the matching
 * one. select and removeButton act on the group and the controller, so they depend on show()
 * having run; a removal can move the selection to the last remaining button.
 */
package net.priletra.android.widget.toggle;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

// Handler dispatches events to the thread (e.g. UI) on which it is associated
public class ToggleManager {

    // View host
    private ViewHost host;
    // Shows the container of the selected button
    VisibilityController visibility;
    // Map associating id button with id container
    private Map containerIds = new LinkedHashMap();
    private Map cache = new HashMap();
    // Internal group
    private final ToggleGroup toggleGroup;
    // Listener
    ManagerListener listener;
    // Button ids in display order
    private final List orderedIds = new CopyOnWriteArrayList();

    public ToggleManager(ViewHost host) {
        this.host = host;
        toggleGroup = new ToggleGroup(getHandler());
    }

    public Handler getHandler() {
        return host.getHandler();
    }

    public View findView(int i) {
        return host.findView(i);
    }

    /**
     * Returns the container id paired with the removed button, or null when that button id was
     * never added, in which case nothing changes.
     */
    public Integer removeButton(int i, boolean selectNext) {
        Integer addedContainerId = null;
        ToggleButton toggleButton = (ToggleButton) findView(i);
        if (containerIds.containsKey(i)) {
            addedContainerId = (Integer) containerIds.get(i);
            containerIds.remove(i);
            orderedIds.remove(Integer.valueOf(i));
            // Preserve oldSelection
            Integer selectedId = toggleGroup.getSelectedId();
            // removeButton view
            toggleGroup.removeButton(toggleButton);
            // visibility is created by show(), so removing a registered id expects show() to have
            // been called.
            visibility.removeView(i);
            // The selected id was read before the group cleared it. The selection moves only when
            // the removed button was selected and selectNext is set, and it goes to the last
            // button in the group's insertion order: with buttons 1, 2, 3 and 3 removed, 2 is
            // selected.
            if (selectedId != null && selectedId == i && selectNext) {
                ToggleButton lastButton = toggleGroup.getLastButton();
                if (lastButton != null) {
                    select(lastButton.getId());
                }
            }
        }
        return addedContainerId;
    }

    public void addButton(int buttonId, int containerId, Integer index) {
        // A repeated button id is ignored, which keeps its first container and its position.
        if (!containerIds.containsKey(buttonId)) {
            // Add once only
            containerIds.put(buttonId, containerId);
            if (index != null) {
                // index is a position in the display-order list and must lie between 0 and the
                // list's current size, or the list throws IndexOutOfBoundsException.
                orderedIds.add(index, buttonId);
            } else {
                orderedIds.add(buttonId);
            }
        }
    }

    public void setListener(ManagerListener listener) {
        this.listener = listener;
    }

    public Integer getContainerId(int viewId) {
        return (Integer) containerIds.get(viewId);
    }

    public void show() {
        visibility = new VisibilityController(this);

        // Buttons join the group in display order, which also fixes which button getLastButton
        // returns.
        for (int viewId : (List<Integer>) orderedIds) {
            Integer containerId = (Integer) containerIds.get(viewId);
            ToggleButton button = (ToggleButton) findView(viewId);
            button.setVisibility(View.VISIBLE);
            toggleGroup.addButton(button);
            // The container id must resolve to a ViewGroup inside the host view.
            ViewGroup toggledView = (ViewGroup) findView(containerId.intValue());
            visibility.addView(viewId, toggledView);
        }

        // Group new selections notify through listener
        toggleGroup.setListener(new SelectionRelay(this));
        // Attach items without selecting one
        toggleGroup.attachAll(false);
    }

    public Integer getSelectedId() {
        return toggleGroup.getSelectedId();
    }

    public void select(final int viewId) {
        toggleGroup.select(viewId);
    }
}
