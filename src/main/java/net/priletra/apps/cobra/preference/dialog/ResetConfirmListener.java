/*
 * Handles the user's answer to the reset-settings confirmation. On YES it resets every group in
 * the registry and starts a 4000 ms progress. That progress ends in ResetCompleteListener, which
 * closes the settings window and reopens it 100 ms later; the reset values are then saved. Other
 * answers leave the settings untouched.
 */
package net.priletra.apps.cobra.preference.dialog;

import net.priletra.android.widget.ConfirmResult;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.win.hover.ChoiceListener;
import net.priletra.apps.cobra.win.hover.ProgressHelper;

class ResetConfirmListener
        implements ChoiceListener {

    final PrefButtonHandler owner;

    ResetConfirmListener(PrefButtonHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onChoice(ConfirmResult selection) {
        if (ConfirmResult.YES == selection) {
            // The registry is reset before the 4000 ms progress starts. applyAndSaveSettings then
            // runs immediately, not after the progress completes.
            SettingsRegistry.getInstance().resetAll();
            ProgressHelper.showProgress(owner.owner,
                    owner.owner.formatString(R.string.pref_btn_reset_setting_button_bool_confirm_dialog_in_progress_message),
                    4000, new ResetCompleteListener(this));
            owner.owner.applyAndSaveSettings();
        }
    }
}
