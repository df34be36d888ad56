package net.priletra.apps.cobra.preference.dialog;

/**
 * Called after the new value is stored; oldValue is the one it replaced.
 */
public interface OnSelectionChangeListener {
    void onSelectionChanged(Preference preference, Object newValue, Object oldValue);
}
