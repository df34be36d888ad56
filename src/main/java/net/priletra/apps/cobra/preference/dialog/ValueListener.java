/*
 * Called by Preference.setValue only when the stored value actually changes.
 */
package net.priletra.apps.cobra.preference.dialog;

public interface ValueListener {
    void onValueChanged(Preference preference, Object value);
}
