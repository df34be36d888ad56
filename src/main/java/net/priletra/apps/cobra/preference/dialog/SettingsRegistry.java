/*
 * Singleton holding the display and browser preference groups built over the default
 * SharedPreferences. initialize must run before getInstance, which throws a RuntimeException until
 * then. reload rebuilds both groups, and the reset, load and save methods forward to them, display
 * group first.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsRegistry {
	private static final SettingsRegistry INSTANCE = new SettingsRegistry();
	private static boolean initialized = false;

	private Context context;
	private SharedPreferences preferences;

	public GeneralSettingsPane displayPrefs;
	public BrowserPrefGroup browserPrefs;

	public static SettingsRegistry getInstance() {
		if (!initialized) {
			throw new RuntimeException("It'mWindowSizeChangedCallback still no instanciated."
					+ "Please call createInstance first.");
		} else {
			return INSTANCE;
		}
	}

	/**
	 * Only the first call has any effect; a context passed later is ignored.
	 */
	public static void initialize(final Context context) {
		if (!initialized) {
			INSTANCE.attachContext(context);
			initialized = true;
		}
	}

	private void attachContext(Context context) {
		this.context = context;
		reload();
	}
	
	/**
	 * Builds new groups from the stored values, then loads them. Earlier references to
	 * displayPrefs or browserPrefs keep pointing at the replaced objects.
	 */
	public void reload() {
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		this.displayPrefs = new GeneralSettingsPane(this.context, this.preferences);
		this.browserPrefs = new BrowserPrefGroup(this.context, this.preferences);
		// The group constructors have already called loadValues; this loadAll then has each
		// Preference run load.
		this.loadAll();
	}

	public void resetAll() {
		this.displayPrefs.resetAll();
		this.browserPrefs.resetAll();
	}

	public void loadAll() {
		this.displayPrefs.loadAll();
		this.browserPrefs.loadAll();
	}

	public void saveAll() {
		this.displayPrefs.saveAll();
		this.browserPrefs.saveAll();
	}
}
