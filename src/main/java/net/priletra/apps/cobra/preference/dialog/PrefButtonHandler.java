/*
 * Routes clicks from the settings window's two-action buttons to confirmation dialogs. onChanged
 * compares the clicked Preference by identity with five buttons held in the registry's display and
 * browser groups. For a match it shows a yes/no hover dialog, parented to the settings window,
 * whose ChoiceListener acts only on YES. Each listener receives this handler and reaches the
 * SettingWindow through its owner field. A Preference matching none of the five is ignored.
 */
package net.priletra.apps.cobra.preference.dialog;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.win.hover.HoverDialogConfig;
import net.priletra.apps.cobra.win.hover.HoverDialogs;

class PrefButtonHandler
        implements net.priletra.android.widget.pref.ChangeListener {

    /**
     * The settings window; the confirm listeners use it for dialogs, progress text, the WebView
     * list and saving.
     */
    final SettingWindow owner;

    PrefButtonHandler(SettingWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Preference button) {
        // Both groups are read from the registry singleton on each call. Matching uses ==, so only
        // the exact Preference objects held there open a dialog.
        final GeneralSettingsPane displayPane = SettingsRegistry.getInstance().displayPrefs;
        final BrowserPrefGroup browserPane = SettingsRegistry.getInstance().browserPrefs;

        // Resetting settings also resets the registry and closes the window once the progress
        // ends.
        if (button == displayPane.resetSettingButton) {
            HoverDialogs.show(new HoverDialogConfig()
                    .setParent(owner)
                    .setTitleRes(R.string.pref_btn_reset_setting_button_bool_confirm_dialog_title)
                    .setMessageRes(R.string.pref_btn_reset_setting_button_bool_confirm_dialog_message)
                    .setYesButton(true)
                    .setNoButton(true)
                    .setCallback(new ResetConfirmListener(this)));
        } else if (button == browserPane.removeCache) {
            // Cache, history, cookies and form data share the same yes/no setup; only the texts
            // and the callback differ.
            HoverDialogs.show(new HoverDialogConfig()
                    .setParent(owner)
                    .setTitleRes(R.string.pref_btn_remove_cache_confirm_dialog_title)
                    .setMessageRes(R.string.pref_btn_remove_cache_confirm_dialog_message)
                    .setYesButton(true)
                    .setNoButton(true)
                    .setCallback(new ClearCacheConfirmListener(this)));
        } else if (button == browserPane.removeHistory) {
            HoverDialogs.show(new HoverDialogConfig()
                    .setParent(owner)
                    .setTitleRes(R.string.pref_btn_remove_history_confirm_dialog_title)
                    .setMessageRes(R.string.pref_btn_remove_history_confirm_dialog_message)
                    .setYesButton(true)
                    .setNoButton(true)
                    .setCallback(new ClearHistoryConfirmListener(this)));
        } else if (button == browserPane.removeAllCookies) {
            HoverDialogs.show(new HoverDialogConfig()
                    .setParent(owner)
                    .setTitleRes(R.string.pref_btn_remove_all_cookies_confirm_dialog_title)
                    .setMessageRes(R.string.pref_btn_remove_all_cookies_confirm_dialog_message)
                    .setYesButton(true)
                    .setNoButton(true)
                    .setCallback(new ClearCookiesListener(this)));
        } else if (button == browserPane.removeFormData) {
            HoverDialogs.show(new HoverDialogConfig()
                    .setParent(owner)
                    .setTitleRes(R.string.pref_btn_remove_form_data_confirm_dialog_title)
                    .setMessageRes(R.string.pref_btn_remove_form_data_confirm_dialog_message)
                    .setYesButton(true)
                    .setNoButton(true)
                    .setCallback(new ClearFormDataListener(this)));
        }
    }
}
