/*
 * One row of a PreferenceGroup: its kind, a title resource id and an optional Preference, which is
 * null for category rows.
 */
package net.priletra.apps.cobra.preference.dialog;

public class PreferenceEntry {
	public EntryType type;
	public int titleRes;
	public Preference pref;

	public PreferenceEntry(
			EntryType type_, 
			int titleRes_, 
			Preference pref_) {
		this.type = type_;
		this.titleRes = titleRes_;
		this.pref = pref_;
	}
}
