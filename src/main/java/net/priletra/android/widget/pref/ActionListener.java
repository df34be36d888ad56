/*
 * Callback that receives the bound preference when an action row is tapped.
 */
package net.priletra.android.widget.pref;

import net.priletra.apps.cobra.preference.dialog.Preference;

public interface ActionListener {
	public void onSelected(Preference value);
}
