/*
 * Receives the outcome of a choice together with the preference it concerned.
 */
package net.priletra.android.widget.pref;

import net.priletra.android.widget.ConfirmResult;
import net.priletra.apps.cobra.preference.dialog.Preference;

public interface ConfirmListener {
	public void onResult(ConfirmResult result, Preference value);
}
