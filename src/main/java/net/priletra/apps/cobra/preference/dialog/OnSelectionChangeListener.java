package net.priletra.apps.cobra.preference.dialog;

/**
 * Called before the new value is stored, so the preference still holds oldValue.
 */
public interface OnSelectionChangeListener {
    void onSelectionChanged(Preference preference, Object newValue, Object oldValue);
}
