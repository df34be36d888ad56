/*
 * Lists the quick-menu button actions. Each is tied to a preference key that QuickMenuView checks
 * against the values enabled in the settings.
 */
package net.priletra.apps.cobra.browser.host;

/**
 *
 * Provides an enum for click actions on the quick menu bar 
 */
public enum QuickMenuAction {	
	QB_BACK("pref_quick_menu_appearance_value_back"),
	QB_FORWARD("pref_quick_menu_appearance_value_forward"),
	QB_REFRESH("pref_quick_menu_appearance_value_reload"),
	/**
	 * Shares QB_REFRESH's key, so the setting that enables one enables both; populate adds this
	 * button hidden.
	 */
	QB_STOP_LOADING("pref_quick_menu_appearance_value_reload"),
	QB_BOOKMARK("pref_quick_menu_appearance_value_bookmark"),
	QB_PREFERENCE("pref_quick_menu_appearance_value_settings"),
	QB_HOMEPAGE("pref_quick_menu_appearance_value_home_page"),
	QB_SHARE("pref_quick_menu_appearance_value_share_page"),
	QB_SHARE_WITH_CAPTURE("pref_quick_menu_appearance_value_share_page_with_capture"),
	QB_CAPTURE_WHAT_YOU_SEE("pref_quick_menu_appearance_value_capture_page"),
	QB_CAPTURE("pref_quick_menu_appearance_value_capture_whole_page"),
	QB_SCREEN_SIZE_TO_FULL("pref_quick_menu_appearance_value_screen_size_to_full"),
	/**
	 * Shares the full-screen key, so both screen-size buttons are enabled together; populate adds
	 * this one hidden.
	 */
	QB_SCREEN_SIZE_TO_RESTORE("pref_quick_menu_appearance_value_screen_size_to_full"),
	QB_MINIMIZE("pref_quick_menu_appearance_value_minimize"),
	QB_TAB_NEXT("pref_quick_menu_appearance_value_tab_next"),
	QB_TAB_PREV("pref_quick_menu_appearance_value_tab_previous");
	
	private String prefKey;

	QuickMenuAction(String prefKey) {
		this.prefKey = prefKey;
    }
    
	public String getPrefKey() {
		return prefKey;
	}
}
