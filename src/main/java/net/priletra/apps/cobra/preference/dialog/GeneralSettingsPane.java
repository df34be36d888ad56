/*
 * Declares the general settings group and its displayed list. The constructor builds each
 * Preference from caption and sub-caption string ids, a storage key, and either a single flag or a
 * flag plus a table of option rows. It then calls buildEntries to lay out category headers and
 * preference rows, and only after that hands the SharedPreferences to loadValues. Each option row
 * is an Object[] of row key string, caption id, sub-caption id, and the string DEFAULT or null;
 * rows in the quick-menu table also carry a ValueIndex. The public final fields let other code
 * reach each setting directly.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import net.priletra.apps.cobra.R;

/**
 * Keeps its settings in two places: as public final fields and, for the listed ones, inside the
 * entry list inherited from PreferenceGroup, which buildEntries fills from those fields.
 */
public final class GeneralSettingsPane extends PreferenceGroup {
    // Cobra : 全般

    public final Preference quickMenuShowEnabled;
    /**
     * Fourteen-row option table and the second entry of the quick-menu category; buildEntries
     * marks it required at the moment it wraps it.
     */
    public final Preference quickMenuAppearance;
    /**
     * On/off setting built with the flag true; buildEntries gives it no entry, so it is reachable
     * through this field but is not part of the pane's list.
     */
    public final Preference statusBarResident;
    /**
     * Two-row option table built with the flag true, with DEFAULT on both rows; like
     * statusBarResident it has no entry in buildEntries.
     */
    public final Preference statusBarTapAction;
    /**
     * Three-row option table that opens the touch-operation category; only its first row carries
     * DEFAULT.
     */
    public final Preference touchFlingAction;
    /**
     * Two-row option table, second in the touch-operation category, with DEFAULT on its first row.
     */
    public final Preference touchLongTapAction;
    /**
     * Two-row option table listed third under touch operation, with DEFAULT on its first row.
     */
    public final Preference touchDoubleTapAction;
    /**
     * On/off setting that closes the touch-operation category in the list.
     */
    public final Preference clickOutsideToTransparent;
    /**
     * Two-row option table that opens the key-assign category; its first row carries DEFAULT.
     */
    public final Preference touchBackButtonTapAction;
    /**
     * Two-row option table, the second and last entry of the key-assign category.
     */
    public final Preference homeKeyAction;
    /**
     * Two-row option table with the flag true and DEFAULT on both rows; it is not among the
     * key-assign entries that buildEntries adds.
     */
    public final Preference volumeUpDownAction;
    /**
     * On/off setting that opens the window category.
     */
    public final Preference dragCollapseAction;
    /**
     * Four-row option table in the window category; unlike every other false-flag table here, its
     * DEFAULT is on the second row rather than the first.
     */
    public final Preference controlAreaWidth;
    /**
     * Two-row option table with the flag true and both rows marked DEFAULT; buildEntries does not
     * list it.
     */
    public final Preference windowSkin;
    /**
     * On/off setting listed third in the window category.
     */
    public final Preference minimizeButtonShow;
    /**
     * Three-row option table that closes the window category, with DEFAULT on its first row.
     */
    public final Preference quickMenuMinimizeCondition;
    /**
     * On/off preference made read-only in the constructor and listed as the only PREF_BUTTON
     * entry, under the initialize category.
     */
    public final Preference resetSettingButton;
    /**
     * On/off setting built with the flag true and assigned last; it has no entry in buildEntries.
     */
    public final Preference browsePcSiteEnabled;

    /**
     * Assigns all eighteen fields, then builds the entry list, then loads stored values, in that
     * order; the first two steps read the fields, so the assignments must come first.
     */
    public GeneralSettingsPane(Context context, SharedPreferences preferences) {
        // Four-argument form: caption id, sub-caption id, storage key and a boolean. Every on/off
        // setting in this constructor passes true here.
        quickMenuShowEnabled = new Preference(R.string.pref_quick_menu_show_enabled_bool_caption,
                R.string.pref_quick_menu_show_enabled_bool_caption_sub,
                "pref_quick_menu_show_enabled_bool",
                true);
        // Six-argument form: caption id, sub-caption id, storage key, null, a flag and the option
        // rows. In this file the true-flag tables mark more than one row DEFAULT, while each
        // false-flag table marks exactly one. Here the back, forward, reload, bookmark and
        // settings rows carry DEFAULT and the other nine pass null. Each row's fifth element is a
        // ValueIndex whose setValue receives a drawable id.
        quickMenuAppearance = new Preference(R.string.pref_quick_menu_appearance_caption,
                R.string.pref_quick_menu_appearance_caption_sub,
                "pref_quick_menu_appearance",
                null,
                true,
                new Object[][]{
                        {
                                "pref_quick_menu_appearance_value_back",
                                R.string.pref_quick_menu_appearance_value_back_caption,
                                R.string.pref_quick_menu_appearance_value_back_caption_sub,
                                "DEFAULT",
                                new ValueIndex().setValue(R.drawable.qb_navi_back)
                        },
                        {
                                "pref_quick_menu_appearance_value_forward",
                                R.string.pref_quick_menu_appearance_value_forward_caption,
                                R.string.pref_quick_menu_appearance_value_forward_caption_sub,
                                "DEFAULT",
                                new ValueIndex().setValue(R.drawable.qb_navi_forward)
                        },
                        {
                                "pref_quick_menu_appearance_value_reload",
                                R.string.pref_quick_menu_appearance_value_reload_caption,
                                R.string.pref_quick_menu_appearance_value_reload_caption_sub,
                                "DEFAULT",
                                new ValueIndex().setValue(R.drawable.qb_navi_refresh)
                        },
                        {
                                "pref_quick_menu_appearance_value_bookmark",
                                R.string.pref_quick_menu_appearance_value_bookmark_caption,
                                R.string.pref_quick_menu_appearance_value_bookmark_caption_sub,
                                "DEFAULT",
                                new ValueIndex().setValue(R.drawable.qb_bookmark)
                        },
                        {
                                "pref_quick_menu_appearance_value_settings",
                                R.string.pref_quick_menu_appearance_value_settings_caption,
                                R.string.pref_quick_menu_appearance_value_settings_caption_sub,
                                "DEFAULT",
                                new ValueIndex().setValue(R.drawable.qb_settings)
                        },
                        {
                                "pref_quick_menu_appearance_value_home_page",
                                R.string.pref_quick_menu_appearance_value_home_page_caption,
                                R.string.pref_quick_menu_appearance_value_home_page_caption_sub,
                                null,
                                new ValueIndex().setValue(R.drawable.qb_homepage)
                        },
                        {
                                "pref_quick_menu_appearance_value_share_page",
                                R.string.pref_quick_menu_appearance_value_share_page_caption,
                                R.string.pref_quick_menu_appearance_value_share_page_caption_sub,
                                null,
                                new ValueIndex().setValue(R.drawable.qb_share)
                        },
                        {
                                "pref_quick_menu_appearance_value_share_page_with_capture",
                                R.string.pref_quick_menu_appearance_value_share_page_with_capture_caption,
                                R.string.pref_quick_menu_appearance_value_share_page_with_capture_caption_sub,
                                null,
                                new ValueIndex().setValue(R.drawable.qb_share_with_capture)
                        },
                        {
                                "pref_quick_menu_appearance_value_capture_page",
                                R.string.pref_quick_menu_appearance_value_capture_page_caption,
                                R.string.pref_quick_menu_appearance_value_capture_page_caption_sub,
                                null,
                                new ValueIndex().setValue(R.drawable.qb_capture_what_you_see)
                        },
                        {
                                "pref_quick_menu_appearance_value_capture_whole_page",
                                R.string.pref_quick_menu_appearance_value_capture_whole_page_caption,
                                R.string.pref_quick_menu_appearance_value_capture_whole_page_caption_sub,
                                null,
                                new ValueIndex().setValue(R.drawable.qb_capture)
                        },
                        {
                                "pref_quick_menu_appearance_value_screen_size_to_full",
                                R.string.pref_quick_menu_appearance_value_screen_size_to_full_caption,
                                R.string.pref_quick_menu_appearance_value_screen_size_to_full_caption_sub,
                                null,
                                new ValueIndex().setValue(R.drawable.qb_screen_size_to_full)
                        },
                        {
                                "pref_quick_menu_appearance_value_minimize",
                                R.string.pref_quick_menu_appearance_value_minimize_caption,
                                R.string.pref_quick_menu_appearance_value_minimize_caption_sub,
                                null,
                                new ValueIndex().setValue(R.drawable.qb_minimize)
                        },
                        {
                                "pref_quick_menu_appearance_value_tab_next",
                                R.string.pref_quick_menu_appearance_value_tab_next_caption,
                                R.string.pref_quick_menu_appearance_value_tab_next_caption_sub,
                                null,
                                new ValueIndex().setValue(R.drawable.qb_tab_next)
                        },
                        {
                                "pref_quick_menu_appearance_value_tab_previous",
                                R.string.pref_quick_menu_appearance_value_tab_previous_caption,
                                R.string.pref_quick_menu_appearance_value_tab_previous_caption_sub,
                                null,
                                new ValueIndex().setValue(R.drawable.qb_tab_prev)
                        }
                }
        );
        // Same four-argument on/off form as quickMenuShowEnabled, again with true.
        statusBarResident = new Preference(R.string.pref_status_bar_resident_bool_caption,
                R.string.pref_status_bar_resident_bool_caption_sub,
                "pref_status_bar_resident_bool",
                true);
        // Both rows use numbered keys ending in _value_1 and _value_2 rather than descriptive
        // ones. volumeUpDownAction and windowSkin use the same pattern.
        statusBarTapAction = new Preference(R.string.pref_status_bar_tap_action_caption,
                R.string.pref_status_bar_tap_action_caption_sub,
                "pref_status_bar_tap_action",
                null,
                true,
                new Object[][]{
                        {
                                "pref_status_bar_tap_action_value_1",
                                R.string.pref_status_bar_tap_action_value_1_caption,
                                R.string.pref_status_bar_tap_action_value_1_caption_sub,
                                "DEFAULT"
                        },
                        {
                                "pref_status_bar_tap_action_value_2",
                                R.string.pref_status_bar_tap_action_value_2_caption,
                                R.string.pref_status_bar_tap_action_value_2_caption_sub,
                                "DEFAULT"
                        }
                }
        );
        // Flag false: as in the six other false-flag tables, a single row is marked DEFAULT. Here
        // it is the back/forward row, and the tab and do-nothing rows pass null.
        touchFlingAction = new Preference(R.string.pref_touch_gesture_fling_action_caption,
                R.string.pref_touch_gesture_fling_action_caption_sub,
                "pref_touch_gesture_fling_action",
                null,
                false,
                new Object[][]{
                        {
                                "pref_touch_gesture_fling_action_value_back_forward_action",
                                R.string.pref_touch_gesture_fling_action_value_back_forward_action_caption,
                                R.string.pref_touch_gesture_fling_action_value_back_forward_action_caption_sub,
                                "DEFAULT"
                        },
                        {
                                "pref_touch_gesture_fling_action_value_tab_back_forward_action",
                                R.string.pref_touch_gesture_fling_action_value_tab_back_forward_action_caption,
                                R.string.pref_touch_gesture_fling_action_value_tab_back_forward_action_caption_sub,
                                null
                        },
                        {
                                "pref_touch_gesture_fling_action_value_do_nothing",
                                R.string.pref_touch_gesture_fling_action_value_do_nothing_caption,
                                R.string.pref_touch_gesture_fling_action_value_do_nothing_caption_sub,
                                null
                        }
                }
        );
        // A show-option-menu row with DEFAULT, then a do-nothing row with null. The fling,
        // double-tap, back-button and home-key tables also end with a do-nothing row.
        touchLongTapAction = new Preference(R.string.pref_touch_long_tap_action_caption,
                R.string.pref_touch_long_tap_action_caption_sub,
                "pref_touch_long_tap_action",
                null,
                false,
                new Object[][]{
                        {
                                "pref_touch_long_tap_action_value_show_option_menu_action",
                                R.string.pref_touch_long_tap_action_value_show_option_menu_action_caption,
                                R.string.pref_touch_long_tap_action_value_show_option_menu_action_caption_sub,
                                "DEFAULT"
                        },
                        {
                                "pref_touch_long_tap_action_value_do_nothing",
                                R.string.pref_touch_long_tap_action_value_do_nothing_caption,
                                R.string.pref_touch_long_tap_action_value_do_nothing_caption_sub,
                                null
                        }
                }
        );
        // Built like touchLongTapAction: false flag, DEFAULT on the first row, and a do-nothing
        // row second.
        touchDoubleTapAction = new Preference(R.string.pref_touch_dbl_tap_action_caption,
                R.string.pref_touch_dbl_tap_action_caption_sub,
                "pref_touch_dbl_tap_action",
                null,
                false,
                new Object[][]{
                        {
                                "pref_touch_dbl_tap_action_value_toggle_screen_size_action",
                                R.string.pref_touch_dbl_tap_action_value_toggle_screen_size_action_caption,
                                R.string.pref_touch_dbl_tap_action_value_toggle_screen_size_action_caption_sub,
                                "DEFAULT"
                        },
                        {
                                "pref_touch_dbl_tap_action_value_do_nothing",
                                R.string.pref_touch_dbl_tap_action_value_do_nothing_caption,
                                R.string.pref_touch_dbl_tap_action_value_do_nothing_caption_sub,
                                null
                        }
                }
        );
        // Same four-argument on/off form with true, with the caption id moved to its own line.
        clickOutsideToTransparent = new Preference(
                R.string.pref_click_outside_to_transparent_bool_caption,
                R.string.pref_click_outside_to_transparent_bool_caption_sub,
                "pref_click_outside_to_transparent_bool",
                true);
        // Placed under the key-assign category by buildEntries, not under touch operation; its
        // page-back row carries DEFAULT.
        touchBackButtonTapAction = new Preference(R.string.pref_touch_back_button_tap_action_caption,
                R.string.pref_touch_back_button_tap_action_caption_sub,
                "pref_touch_back_button_tap_action",
                null,
                false,
                new Object[][]{
                        {
                                "pref_touch_back_button_tap_action_value_page_back_action",
                                R.string.pref_touch_back_button_tap_action_value_page_back_action_caption,
                                R.string.pref_touch_back_button_tap_action_value_page_back_action_caption_sub,
                                "DEFAULT"
                        },
                        {
                                "pref_touch_back_button_tap_action_value_do_nothing",
                                R.string.pref_touch_back_button_tap_action_value_do_nothing_caption,
                                R.string.pref_touch_back_button_tap_action_value_do_nothing_caption_sub,
                                null
                        }
                }
        );
        // Row key strings here leave out the _value_ part that every other table's row keys
        // contain, so matching code must use these exact strings.
        homeKeyAction = new Preference(R.string.pref_key_assign_home_key_action_caption,
                R.string.pref_key_assign_home_key_action_caption_sub,
                "pref_key_assign_home_key_action",
                null,
                false,
                new Object[][]{
                        {
                                "pref_key_assign_home_key_action_minimize",
                                R.string.pref_key_assign_home_key_action_minimize_caption,
                                R.string.pref_key_assign_home_key_action_minimize_caption_sub,
                                "DEFAULT"
                        },
                        {
                                "pref_key_assign_home_key_action_do_nothing",
                                R.string.pref_key_assign_home_key_action_do_nothing_caption,
                                R.string.pref_key_assign_home_key_action_do_nothing_caption_sub,
                                null
                        }
                }
        );
        // True-flag table whose two numbered rows both carry DEFAULT.
        volumeUpDownAction = new Preference(R.string.pref_key_assign_volume_up_down_action_caption,
                R.string.pref_key_assign_volume_up_down_action_caption_sub,
                "pref_key_assign_volume_up_down_action",
                null,
                true,
                new Object[][]{
                        {
                                "pref_key_assign_volume_up_down_action_value_1",
                                R.string.pref_key_assign_volume_up_down_action_value_1_caption,
                                R.string.pref_key_assign_volume_up_down_action_value_1_caption_sub,
                                "DEFAULT"
                        },
                        {
                                "pref_key_assign_volume_up_down_action_value_2",
                                R.string.pref_key_assign_volume_up_down_action_value_2_caption,
                                R.string.pref_key_assign_volume_up_down_action_value_2_caption_sub,
                                "DEFAULT"
                        }
                }
        );
        // On/off form with true, with the key on the same line as the closing argument.
        dragCollapseAction = new Preference(R.string.pref_window_op_drag_collapse_action_bool_caption,
                R.string.pref_window_op_drag_collapse_action_bool_caption_sub,
                "pref_window_op_drag_collapse_action_bool", true);
        // Four rows from large to xsmall. The mid row holds this table's only DEFAULT marker, so
        // moving it changes which row is marked.
        controlAreaWidth = new Preference(R.string.pref_window_design_control_area_width_caption,
                R.string.pref_window_design_control_area_width_caption_sub,
                "pref_window_design_control_area_width",
                null,
                false,
                new Object[][]{
                        {
                                "pref_window_design_control_area_width_value_large_bezel",
                                R.string.pref_window_design_control_area_width_value_large_bezel_caption,
                                R.string.pref_window_design_control_area_width_value_large_bezel_caption_sub,
                                null
                        },
                        {
                                "pref_window_design_control_area_width_value_mid_bezel",
                                R.string.pref_window_design_control_area_width_value_mid_bezel_caption,
                                R.string.pref_window_design_control_area_width_value_mid_bezel_caption_sub,
                                "DEFAULT"
                        },
                        {
                                "pref_window_design_control_area_width_value_small_bezel",
                                R.string.pref_window_design_control_area_width_value_small_bezel_caption,
                                R.string.pref_window_design_control_area_width_value_small_bezel_caption_sub,
                                null
                        },
                        {
                                "pref_window_design_control_area_width_value_xsmall_bezel",
                                R.string.pref_window_design_control_area_width_value_xsmall_bezel_caption,
                                R.string.pref_window_design_control_area_width_value_xsmall_bezel_caption_sub,
                                null
                        }
                }
        );
        // Same layout as statusBarTapAction: flag true, and two numbered rows that both carry
        // DEFAULT.
        windowSkin = new Preference(R.string.pref_window_design_window_skin_caption,
                R.string.pref_window_design_window_skin_caption_sub,
                "pref_window_design_window_skin",
                null,
                true,
                new Object[][]{
                        {
                                "pref_window_design_window_skin_value_1",
                                R.string.pref_window_design_window_skin_value_1_caption,
                                R.string.pref_window_design_window_skin_value_1_caption_sub,
                                "DEFAULT"
                        },
                        {
                                "pref_window_design_window_skin_value_2",
                                R.string.pref_window_design_window_skin_value_2_caption,
                                R.string.pref_window_design_window_skin_value_2_caption_sub,
                                "DEFAULT"
                        }
                }
        );
        // On/off form with true.
        minimizeButtonShow = new Preference(R.string.pref_window_minimize_button_show_bool_caption,
                R.string.pref_window_minimize_button_show_bool_caption_sub,
                "pref_window_minimize_button_show_bool", true);
        // Three edge rows (right, left, bottom); only the right-edge row carries DEFAULT.
        quickMenuMinimizeCondition = new Preference(R.string.pref_quick_menu_qb_minimize_condition_caption,
                R.string.pref_quick_menu_qb_minimize_condition_caption_sub,
                "pref_quick_menu_qb_minimize_condition",
                null,
                false,
                new Object[][]{
                        {
                                "pref_quick_menu_qb_minimize_condition_value_right_edge",
                                R.string.pref_quick_menu_qb_minimize_condition_value_right_edge_caption,
                                R.string.pref_quick_menu_qb_minimize_condition_value_right_edge_caption_sub,
                                "DEFAULT"
                        },
                        {
                                "pref_quick_menu_qb_minimize_condition_value_left_edge",
                                R.string.pref_quick_menu_qb_minimize_condition_value_left_edge_caption,
                                R.string.pref_quick_menu_qb_minimize_condition_value_left_edge_caption_sub,
                                null
                        },
                        {
                                "pref_quick_menu_qb_minimize_condition_value_bottom_edge",
                                R.string.pref_quick_menu_qb_minimize_condition_value_bottom_edge_caption,
                                R.string.pref_quick_menu_qb_minimize_condition_value_bottom_edge_caption_sub,
                                null
                        }
                }
        );
        // setReadOnly(true) is chained onto the new Preference, so the field holds what that call
        // returns. buildEntries wraps it as PREF_BUTTON rather than PREF.
        resetSettingButton = new Preference(R.string.pref_btn_reset_setting_button_bool_caption,
                R.string.pref_btn_reset_setting_button_bool_caption_sub,
                "pref_btn_reset_setting_button_bool", true)
                .setReadOnly(true);

        // 「PC画面で表示する」有効無効
        browsePcSiteEnabled = new Preference(R.string.pref_browse_pc_site_enabled_bool_caption,
                R.string.pref_browse_pc_site_enabled_bool_caption_sub,
                "pref_browse_pc_site_enabled_bool",
                true);
        // Must follow every field assignment: a field read here before it is assigned would still
        // be null and would be wrapped as null.
        buildEntries();
        // Runs last, once every field and entry exists. It is the only place the SharedPreferences
        // argument is used.
        loadValues(preferences);
    }

    /**
     * Produces eighteen entries. Five are CATEGORY headers that carry a caption id and a null
     * preference. Twelve PREF rows and one PREF_BUTTON row pass 0 as the caption id and carry a
     * field instead. The order of the addEntry calls is the order of the inherited list. Each call
     * also sets the required mark on quickMenuAppearance again as it wraps it.
     */
    private void buildEntries() {
        // Runs before any addEntry, so a second call to buildEntries starts from a cleared list
        // instead of appending a copy of all eighteen entries.
        clearEntries();
        // クイックメニュー設定グループヘッダー表示
        addEntry(new PreferenceEntry(
                EntryType.CATEGORY,
                R.string.setting_disp_pane_general_cat_caption_quick_menu,
                null));
        // クイックメニュー表示有無
        addEntry(new PreferenceEntry(
                EntryType.PREF,
                0,
                quickMenuShowEnabled));
        // クイックメニュー項目並び順
        addEntry(new PreferenceEntry(
                EntryType.PREF,
                0,
                quickMenuAppearance.setRequired(true)));
        // タッチ操作設定グループヘッダー表示
        addEntry(new PreferenceEntry(
                EntryType.CATEGORY,
                R.string.setting_disp_pane_general_cat_caption_touch_operation,
                null));
        // 縦・横フリックでの動作
        addEntry(new PreferenceEntry(
                EntryType.PREF,
                0,
                touchFlingAction));
        // 長押し
        addEntry(new PreferenceEntry(
                EntryType.PREF,
                0,
                touchLongTapAction));
        // ダブルタップ
        addEntry(new PreferenceEntry(
                EntryType.PREF,
                0,
                touchDoubleTapAction));
        // ウィンドウ外タッチ時は半透明の状態にする
        addEntry(new PreferenceEntry(
                EntryType.PREF,
                0,
                clickOutsideToTransparent));
        // キー割り当て設定グループヘッダー表示
        addEntry(new PreferenceEntry(
                EntryType.CATEGORY,
                R.string.setting_disp_pane_general_cat_caption_key_assign,
                null));
        // 「戻る」ボタンタップ時
        addEntry(new PreferenceEntry(
                EntryType.PREF,
                0,
                touchBackButtonTapAction));
        // 本体ボタン「Home」の割り当て
        addEntry(new PreferenceEntry(
                EntryType.PREF,
                0,
                homeKeyAction));
        // ウィンドウ制御設定グループヘッダー表示
        addEntry(new PreferenceEntry(
                EntryType.CATEGORY,
                R.string.setting_disp_pane_general_cat_caption_window,
                null));
        // ウィンドウ操作時ドラッグで閉じる
        addEntry(new PreferenceEntry(
                EntryType.PREF,
                0,
                dragCollapseAction));
        // 操作領域の幅
        addEntry(new PreferenceEntry(
                EntryType.PREF,
                0,
                controlAreaWidth));
        // ウィンドウ枠最小化ボタン表示有無
        addEntry(new PreferenceEntry(
                EntryType.PREF,
                0,
                minimizeButtonShow));
        // 最小化の条件
        addEntry(new PreferenceEntry(
                EntryType.PREF,
                0,
                quickMenuMinimizeCondition));

        // 初期化設定グループヘッダー表示
        addEntry(new PreferenceEntry(
                EntryType.CATEGORY,
                R.string.setting_disp_pane_general_cat_caption_initialize,
                null));
        // 設定のリセットボタン
        addEntry(new PreferenceEntry(
                EntryType.PREF_BUTTON,
                0,
                resetSettingButton));
    }
}
