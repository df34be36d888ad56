/*
 * Callback told of the bound preference when a dual action row is tapped.
 */
package net.priletra.android.widget.pref;

import net.priletra.apps.cobra.preference.dialog.Preference;

public interface ChangeListener {
	public void onChanged(Preference value);
}
