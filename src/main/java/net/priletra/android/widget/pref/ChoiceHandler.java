/*
 * Shows a choice for a preference and reports the outcome through the listener.
 */
package net.priletra.android.widget.pref;

import net.priletra.apps.cobra.preference.dialog.Preference;

public interface ChoiceHandler {
	public void choose(Preference item, ConfirmListener listener);
}
