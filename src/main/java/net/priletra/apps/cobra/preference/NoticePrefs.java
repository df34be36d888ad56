/*
 * Reads and writes three notice-enabled flags in the default SharedPreferences, with keys and
 * default values taken from string and bool resources. loadNoticeSettings copies the stored values
 * into the static flags of UiConstants, and each save method writes one of those flags back. The
 * UiConstants flags are therefore the state shared between loading, the rest of the app and
 * saving.
 */
package net.priletra.apps.cobra.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.priletra.apps.cobra.R;

/**
 * お知らせ表示の有効状態を永続化する
 */
public class NoticePrefs {

	private static final String logTag = NoticePrefs.class.getSimpleName();

	private static NoticePrefs instance = null;
	private Context context = null;
	private SharedPreferences prefs = null;

	private NoticePrefs(Context context) {
		this.context = context;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	private String getPrefKey(int prefKeyResId) {
		return (String) context.getText(prefKeyResId);
	}

	/**
	 * Builds a new instance on every call instead of reusing the stored one, so the context passed
	 * last is the one in use.
	 */
	public static NoticePrefs getInstance(Context context) {
		instance = new NoticePrefs(context);
		return instance;
	}
	
	private boolean readBooleanPref(
			final int prefKeyResId, final int defaultValueResId) {
		final String prefKey = getPrefKey(prefKeyResId);
		// parseBoolean gives true only for the text true in any letter case; any other resource
		// text gives false.
		final boolean defaultValue = Boolean.parseBoolean((String) context.getText(defaultValueResId));
		return this.prefs.getBoolean(prefKey, defaultValue);
	}
	
	private boolean writeBooleanPref(final int prefKeyResId, final boolean value) {
		final String prefKey = getPrefKey(prefKeyResId);
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean(prefKey, value);
		// commit writes synchronously and reports success as a boolean.
		return editor.commit();
	}
	
	public void loadNoticeSettings() {
		UiConstants.tabClosingNoticeEnabled = this.readBooleanPref(
				R.string.pref_tab_closing_notice_enabled,
				R.bool.pref_tab_closing_notice_enabled_default_value
				);
		UiConstants.fullscreenRestoreNoticeEnabled = this.readBooleanPref(
				R.string.pref_fullscreen_restore_notice_enabled, 
				R.bool.pref_fullscreen_restore_notice_enabled_default_value
				);
		UiConstants.capturedPictureNoticeEnabled = this.readBooleanPref(
				R.string.pref_captured_picture_folder_notice_enabled,
				R.bool.pref_captured_picture_folder_notice_enabled_default_value
				);
	}
	
	/**
	 * Run loadNoticeSettings before any save method; otherwise the UiConstants flag still holds
	 * its initial false, and that is the value stored.
	 */
	public void saveTabClosingNotice() {
		this.writeBooleanPref(R.string.pref_tab_closing_notice_enabled, UiConstants.tabClosingNoticeEnabled);
	}
	
	public void saveFullscreenNotice() {
		this.writeBooleanPref(R.string.pref_fullscreen_restore_notice_enabled, UiConstants.fullscreenRestoreNoticeEnabled);
	}
	
	public void saveCapturedPictureNotice() {
		this.writeBooleanPref(R.string.pref_captured_picture_folder_notice_enabled, UiConstants.capturedPictureNoticeEnabled);
	}

}
