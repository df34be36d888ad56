/*
 * Keeps an ordered list of entry rows that subclasses fill with clearEntries and addEntry. It then
 * runs reset, load, save or SharedPreferences binding over each row's Preference.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries are kept in the order added. The reset, load and save loops skip entries without a
 * Preference, such as CATEGORY rows.
 */
public class PreferenceGroup {
	private List<PreferenceEntry> entries = new ArrayList<PreferenceEntry>();

	/**
	 * Collects the non-null preferences in entry order into a new list; loadValues iterates that
	 * list, not the entries.
	 */
	private List<Preference> collectActivePrefs() {
		final List<Preference> activePrefs = new ArrayList<Preference>();
		for (PreferenceEntry entry : entries) {
			final Preference pref = entry.pref;
			if (pref != null) {
				activePrefs.add(pref);
			}
		}
		return activePrefs;
	}
	
	public void clearEntries() {
		this.entries.clear();
	}

	protected void loadValues(final SharedPreferences preferences) {
		for (Preference pref : this.collectActivePrefs()) {
			pref.setPreferences(preferences);
		}
	}
	
	public void addEntry(PreferenceEntry entry) {
		this.entries.add(entry);
	}
	
	/**
	 * Returns the backing list itself as a raw List, so callers see later additions and clears and
	 * can change it.
	 */
	public List getEntries() {
		return entries;
	}

	public void resetAll() {
		for (PreferenceEntry entry : entries) {
			final Preference pref = entry.pref;
			if (pref != null) {
				pref.reset();
			}
		}
	}

	public void loadAll() {
		for (PreferenceEntry entry : entries) {
			final Preference pref = entry.pref;
			if (pref != null) {
				pref.load();
			}
		}
	}

	public void saveAll() {
		for (PreferenceEntry entry : entries) {
			final Preference pref = entry.pref;
			if (pref != null) {
				pref.save();
			}
		}
	}
}
