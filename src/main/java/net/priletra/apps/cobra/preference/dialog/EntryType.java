/*
 * Kinds of PreferenceEntry rows; in BrowserPrefGroup, CATEGORY rows carry no Preference.
 */
package net.priletra.apps.cobra.preference.dialog;

public enum EntryType {
	CATEGORY,
	PREF,
	PREF_BUTTON
}
