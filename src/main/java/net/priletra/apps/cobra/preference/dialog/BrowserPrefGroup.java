/*
 * Defines the browser settings as Preference objects. Each is built from a caption resource, a
 * sub-caption resource, a storage key and a default, or, for list settings, a table of choices.
 * The constructor creates every Preference first. buildEntries then arranges most of them under
 * CATEGORY rows in a fixed order. Finally loadValues hands the SharedPreferences to each
 * Preference reached through those entries. The public final fields let other code read a setting
 * directly, while the entry list drives the reset, load and save loops inherited from
 * PreferenceGroup.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import net.priletra.apps.cobra.R;

/**
 * Holds twenty-one Preference fields. Eighteen of them are placed in entries together with nine
 * category rows, giving twenty-seven entries in all.
 */
public final class BrowserPrefGroup extends PreferenceGroup {

	/**
	 * Boolean defaults in this class come from parseBoolean on a literal, so "false" gives false
	 * and "true" gives true.
	 */
	public final Preference browsePcSiteEnabled;
	public final Preference multipleTabEnabled;
	/**
	 * Its key and caption resources use the perf_ spelling, and any lookup of this setting must
	 * match it exactly.
	 */
	public final Preference showTabOnFullscreen;
	/**
	 * List setting whose choice rows each hold a value key, a caption resource, a sub-caption
	 * resource and a fourth slot. Of its four rows, only the first has "DEFAULT" in that slot; the
	 * rest hold null.
	 */
	public final Preference searchEngine;
	public final Preference searchSuggestionEnabled;
	/**
	 * Two-row list setting in which "DEFAULT" sits on the second row, the commit-key choice, not
	 * on the first.
	 */
	public final Preference searchDoneMethod;
	/**
	 * Not added by buildEntries, so loadValues and the reset, load and save loops never reach
	 * it.
	 */
	public final Preference qrCodeSearchEnabled;
	/**
	 * Not added by buildEntries, so loadValues and the reset, load and save loops never reach
	 * it.
	 */
	public final Preference voiceSearchEnabled;
	/**
	 * Defaults to the empty string, the only text default here. Its entry is a PREF_BUTTON, like
	 * the removal buttons, not a PREF.
	 */
	public final Preference homePageUrl;
	public final Preference homePageOpenDefault;
	/**
	 * Like removeHistory, removeAllCookies and removeFormData, it is built with a true default and
	 * then marked read-only by the chained setReadOnly call. The final field keeps the value that
	 * call returns.
	 */
	public final Preference removeCache;
	public final Preference removeHistory;
	/**
	 * Defaults to true; removeAllCookies, added right after it in the cookie category, is its
	 * button counterpart.
	 */
	public final Preference cookieAccept;
	public final Preference removeAllCookies;
	/**
	 * Defaults to true; its entry comes just before removeFormData under the form-data category.
	 */
	public final Preference saveFormDataEnabled;
	public final Preference removeFormData;
	/**
	 * Not added by buildEntries, so loadValues and the reset, load and save loops never reach
	 * it.
	 */
	public final Preference gpsNaviEnabled;
	public final Preference pinchZoomEnabled;
	public final Preference buttonZoomEnabled;
	/**
	 * This and pluginEnabled both default to true and are the last two entries, under the
	 * advanced-settings category.
	 */
	public final Preference javascriptEnabled;
	public final Preference pluginEnabled;

	/**
	 * Every field must be assigned before buildEntries runs, because buildEntries reads the
	 * fields. A field still null at that point would give an entry with a null pref, which the
	 * inherited loops skip as they skip a category row.
	 */
	public BrowserPrefGroup(Context context, SharedPreferences prefs) {
		// ブラウザ設定
		// PCサイトブラウジング
		this.browsePcSiteEnabled = new Preference(
				R.string.pref_browse_pc_site_enabled_bool_caption,
				R.string.pref_browse_pc_site_enabled_bool_caption_sub,
				"pref_browse_pc_site_enabled_bool", // key
				Boolean.parseBoolean("false")
				);
		// タブ設定
		// 複数のウェブページの同時表示
		this.multipleTabEnabled = new Preference(
				R.string.pref_browser_multiple_tab_enabled_bool_caption,
				R.string.pref_browser_multiple_tab_enabled_bool_caption_sub,
				"pref_browser_multiple_tab_enabled_bool", // key
				Boolean.parseBoolean("true")
				);
		// フルスクリーン時もタブ操作を表示する
		this.showTabOnFullscreen = new Preference(
				R.string.perf_browser_show_tab_on_fullscreen_mode_bool_caption,
				R.string.perf_browser_show_tab_on_fullscreen_mode_bool_caption_sub,
				"perf_browser_show_tab_on_fullscreen_mode_bool", // key
				Boolean.parseBoolean("false")
				);
		// 検索設定
		// 検索エンジン
		this.searchEngine = new Preference(
				R.string.pref_browser_search_engine_caption,
				R.string.pref_browser_search_engine_caption_sub,
				"pref_browser_search_engine", // key
				null,
				false,
				// 選択肢
				new Object[][] {
					{
						"pref_browser_search_engine_value_google",
						R.string.pref_browser_search_engine_value_google_caption,
						R.string.pref_browser_search_engine_value_google_caption_sub,
						"DEFAULT"
					},
					{
						"pref_browser_search_engine_value_yahoo",
						R.string.pref_browser_search_engine_value_yahoo_caption,
						R.string.pref_browser_search_engine_value_yahoo_caption_sub,
						null
					},
					{
						"pref_browser_search_engine_value_bing",
						R.string.pref_browser_search_engine_value_bing_caption,
						R.string.pref_browser_search_engine_value_bing_caption_sub,
						null
					},
					{
						"pref_browser_search_engine_value_baidu",
						R.string.pref_browser_search_engine_value_baidu_caption,
						R.string.pref_browser_search_engine_value_baidu_caption_sub,
						null
					}
				}
				);
		// 入力補完候補の自動表示
		this.searchSuggestionEnabled = new Preference(
				R.string.pref_browser_search_suggestion_enabled_bool_caption,
				R.string.pref_browser_search_suggestion_enabled_bool_caption_sub,
				"pref_browser_search_suggestion_enabled_bool", // key
				Boolean.parseBoolean("false")
				);
		// 検索の実行方法
		this.searchDoneMethod = new Preference(
				R.string.pref_browser_search_done_method_caption,
				R.string.pref_browser_search_done_method_caption_sub,
				"pref_browser_search_done_method", // key
				null,
				false,
				// 選択肢
				new Object[][] {
					{
						"pref_browser_search_done_method_value_enter_key",
						R.string.pref_browser_search_done_method_value_enter_key_caption,
						R.string.pref_browser_search_done_method_value_enter_key_caption_sub,
						null
					},
					{
						"pref_browser_search_done_method_value_commit_key",
						R.string.pref_browser_search_done_method_value_commit_key_caption,
						R.string.pref_browser_search_done_method_value_commit_key_caption_sub,
						"DEFAULT"
					}
				}
				);
		// オプション機能
		// QRコード読み取りによる検索を有効
		this.qrCodeSearchEnabled = new Preference(
				R.string.pref_browser_opt_qr_code_search_enabled_bool_caption,
				R.string.pref_browser_opt_qr_code_search_enabled_bool_caption_sub,
				"pref_browser_opt_qr_code_search_enabled_bool", // key
				Boolean.parseBoolean("true")
				);
		// 音声入力による検索を有効
		this.voiceSearchEnabled = new Preference(
				R.string.pref_browser_opt_voice_search_enabled_bool_caption,
				R.string.pref_browser_opt_voice_search_enabled_bool_caption_sub,
				"pref_browser_opt_voice_search_enabled_bool", // key
				Boolean.parseBoolean("true")
				);
		// ホームページ
		// 標準ホームページURL
		this.homePageUrl = new Preference(
				R.string.pref_browser_home_page_url_text_caption,
				R.string.pref_browser_home_page_url_text_caption_sub,
				"pref_browser_home_page_url_text", // key
				""
				);
		// 起動時ホームページを開く
		this.homePageOpenDefault = new Preference(
				R.string.pref_browser_home_page_open_default_bool_caption,
				R.string.pref_browser_home_page_open_default_bool_caption_sub,
				"pref_browser_home_page_open_default_bool", // key
				Boolean.parseBoolean("false")
				);
		// キャッシュ
		// キャッシュ削除ボタン
		this.removeCache = new Preference(
				R.string.pref_btn_remove_cache_caption,
				R.string.pref_btn_remove_cache_caption_sub,
				"pref_btn_remove_cache",
				Boolean.parseBoolean("true")
				).setReadOnly(true);
		// 履歴削除ボタン
		this.removeHistory = new Preference(
				R.string.pref_btn_remove_history_caption,
				R.string.pref_btn_remove_history_caption_sub,
				"pref_btn_remove_history",
				Boolean.parseBoolean("true")
				).setReadOnly(true);
		// クッキー設定
		// クッキーを受け入れる
		this.cookieAccept = new Preference(
				R.string.pref_browser_cookie_accept_bool_caption,
				R.string.pref_browser_cookie_accept_bool_caption_sub,
				"pref_browser_cookie_accept_bool", // key
				Boolean.parseBoolean("true")
				);
		// クッキーを削除する
		this.removeAllCookies = new Preference(
				R.string.pref_btn_remove_all_cookies_caption,
				R.string.pref_btn_remove_all_cookies_caption_sub,
				"pref_btn_remove_all_cookies",
				Boolean.parseBoolean("true")
				).setReadOnly(true);

		// フォーム設定
		// フォームに入力された欄を記録する
		this.saveFormDataEnabled = new Preference(
				R.string.pref_browser_save_form_data_enabled_bool_caption,
				R.string.pref_browser_save_form_data_enabled_bool_caption_sub,
				"pref_browser_save_form_data_enabled_bool", // key
				Boolean.parseBoolean("true")
				);
		// フォームのデータをすべて削除する
		this.removeFormData = new Preference(
				R.string.pref_btn_remove_form_data_caption,
				R.string.pref_btn_remove_form_data_caption_sub,
				"pref_btn_remove_form_data",
				Boolean.parseBoolean("true")
				).setReadOnly(true);

		// ナビ設定
		// アプリ独自のGPSページ呼び出しサポートを有効にする
		this.gpsNaviEnabled = new Preference(
				R.string.pref_browser_gps_navi_enabled_bool_caption,
				R.string.pref_browser_gps_navi_enabled_bool_caption_sub,
				"pref_browser_gps_navi_enabled_bool", // key
				Boolean.parseBoolean("true")
				);

		// ユーザーサポート設定
		// ピンチズーム操作
		this.pinchZoomEnabled = new Preference(
				R.string.pref_browser_pinch_zoom_enabled_bool_caption,
				R.string.pref_browser_pinch_zoom_enabled_bool_caption_sub,
				"pref_browser_pinch_zoom_enabled_bool", // key
				Boolean.parseBoolean("true")
				);
		// Defaults to false while pinchZoomEnabled defaults to true, so of the two zoom settings
		// only pinch starts enabled.
		this.buttonZoomEnabled = new Preference(
				R.string.pref_browser_button_zoom_enabled_bool_caption,
				R.string.pref_browser_button_zoom_enabled_bool_caption_sub,
				"pref_browser_button_zoom_enabled_bool", // key
				Boolean.parseBoolean("false")
				);

		// 高度な設定
		// Javascriptを有効にする
		this.javascriptEnabled = new Preference(
				R.string.pref_browser_javascript_enabled_bool_caption,
				R.string.pref_browser_javascript_enabled_bool_caption_sub,
				"pref_browser_javascript_enabled_bool", // key
				Boolean.parseBoolean("true")
				);
		// プラグインを有効にする
		this.pluginEnabled = new Preference(
				R.string.pref_browser_plugin_enabled_bool_caption,
				R.string.pref_browser_plugin_enabled_bool_caption_sub,
				"pref_browser_plugin_enabled_bool",
				Boolean.parseBoolean("true")
				);
		
		// Entries must exist before loading: loadValues walks only the entries, so calling it
		// first would give no Preference the SharedPreferences.
		this.buildEntries();
		// Passes prefs to each of the eighteen entry preferences through setPreferences, in entry
		// order.
		this.loadValues(prefs);
	}

	/**
	 * Rows go in the order written. A CATEGORY row carries its title resource and a null
	 * Preference, while PREF and PREF_BUTTON rows pass 0 as the title resource and carry the
	 * Preference instead.
	 */
	private void buildEntries() {
		// Clearing first means a second call rebuilds the list instead of adding a duplicate set
		// of twenty-seven entries.
		clearEntries();
		// ブラウザ設定
		// カテゴリ(ブラウザ設定)
		this.addEntry(new PreferenceEntry(
				EntryType.CATEGORY,
				R.string.setting_disp_pane_browser_cat_caption_browse,
				null
				));
		// PCサイトブラウジング
		this.addEntry(new PreferenceEntry(
				EntryType.PREF,
				0,
				browsePcSiteEnabled
				));
		// 閲覧タブ設定
		// カテゴリ(閲覧タブ設定)
		this.addEntry(new PreferenceEntry(
				EntryType.CATEGORY,
				R.string.setting_disp_pane_browser_cat_caption_tab_browse_function,
				null
				));
		// 複数のウェブページの同時表示
		this.addEntry(new PreferenceEntry(
				EntryType.PREF, 
				0, 
				multipleTabEnabled
				));
		// フルスクリーン時もタブ操作を表示する
		this.addEntry(new PreferenceEntry(
				EntryType.PREF, 
				0, 
				showTabOnFullscreen
				));
		// 検索設定
		// カテゴリ（検索設定）
		this.addEntry(new PreferenceEntry(
				EntryType.CATEGORY, 
				R.string.setting_disp_pane_browser_cat_caption_search,
				null
				));
		// 検索エンジン
		this.addEntry(new PreferenceEntry(
				EntryType.PREF,
				0,
				searchEngine
				));
		// 入力補完候補の自動表示
		this.addEntry(new PreferenceEntry(
				EntryType.PREF,
				0,
				searchSuggestionEnabled
				));
		// 検索の実行方法
		this.addEntry(new PreferenceEntry(
				EntryType.PREF,
				0,
				searchDoneMethod
				));
		// ホームページ
		// カテゴリ（ホームページ）
		this.addEntry(new PreferenceEntry(
				EntryType.CATEGORY, 
				R.string.setting_disp_pane_browser_cat_caption_home_page,
				null
				));
		// 標準ホームページURL
		this.addEntry(new PreferenceEntry(
				EntryType.PREF_BUTTON,
				0,
				homePageUrl
				));
		// アプリ起動時ホームページを開く
		this.addEntry(new PreferenceEntry(
				EntryType.PREF,
				0,
				homePageOpenDefault
				));
		// キャッシュ
		// カテゴリ（キャッシュ）
		this.addEntry(new PreferenceEntry(
				EntryType.CATEGORY, 
				R.string.setting_disp_pane_browser_cat_caption_cache,
				null
				));
		// アプリ標準データキャッシュを削除
		this.addEntry(new PreferenceEntry(
				EntryType.PREF_BUTTON,
				0,
				removeCache
				));
		// 履歴を削除
		this.addEntry(new PreferenceEntry(
				EntryType.PREF_BUTTON,
				0,
				removeHistory
				));
		// クッキー
		// カテゴリ（クッキー）
		this.addEntry(new PreferenceEntry(
				EntryType.CATEGORY, 
				R.string.setting_disp_pane_browser_cat_caption_cookie,
				null
				));
		// クッキーを受け入れる
		this.addEntry(new PreferenceEntry(
				EntryType.PREF,
				0,
				cookieAccept
				));
		// すべてのクッキーを削除
		this.addEntry(new PreferenceEntry(
				EntryType.PREF_BUTTON,
				0,
				removeAllCookies
				));
		// フォーム
		// カテゴリ（フォーム）
		this.addEntry(new PreferenceEntry(
				EntryType.CATEGORY, 
				R.string.setting_disp_pane_browser_cat_caption_form_data,
				null
				));
		// フォーム入力された欄を保存する
		this.addEntry(new PreferenceEntry(
				EntryType.PREF,
				0,
				saveFormDataEnabled
				));
		// 入力されたデータを削除
		this.addEntry(new PreferenceEntry(
				EntryType.PREF_BUTTON,
				0,
				removeFormData
				));
		// ユーザーサポート
		// カテゴリ（ユーザーサポート）
		this.addEntry(new PreferenceEntry(
				EntryType.CATEGORY, 
				R.string.setting_disp_pane_browser_cat_caption_user_support,
				null
				));
		// ピンチ操作による拡大縮小
		this.addEntry(new PreferenceEntry(
				EntryType.PREF,
				0,
				pinchZoomEnabled
				));
		// 拡大縮小ボタンの表示
		this.addEntry(new PreferenceEntry(
				EntryType.PREF,
				0,
				buttonZoomEnabled
				));
		// 高度な設定
		// カテゴリ(高度な設定)
		this.addEntry(new PreferenceEntry(
				EntryType.CATEGORY, 
				R.string.setting_disp_pane_browser_cat_caption_advanced_setting,
				null
				));
		// Javascriptを有効にする
		this.addEntry(new PreferenceEntry(
				EntryType.PREF,
				0,
				javascriptEnabled
				));
		// プラグインを有効にする
		this.addEntry(new PreferenceEntry(
				EntryType.PREF,
				0,
				pluginEnabled
				));
	}

}
