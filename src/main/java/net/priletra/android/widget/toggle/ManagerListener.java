/*
 * Receives the newly selected button id and the previous one, which may be null.
 */
package net.priletra.android.widget.toggle;

public interface ManagerListener {
    public void onSelectionChanged(Integer newId, Integer oldId);
}
