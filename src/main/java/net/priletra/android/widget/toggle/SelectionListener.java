/*
 * Receives a group's new selected id and its previous one, which is null when there was none.
 */
package net.priletra.android.widget.toggle;

public interface SelectionListener {
    public void onSelectionChanged(Integer newId, Integer oldId);
}
