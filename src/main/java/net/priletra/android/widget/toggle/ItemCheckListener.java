/*
 * Callback through which an item reports its button's checked change to an observer.
 */
package net.priletra.android.widget.toggle;

public interface ItemCheckListener {
    public void onItemChecked(ToggleItem item, boolean checked);
}
