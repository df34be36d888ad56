package net.priletra.apps.cobra.preference.dialog;

import net.priletra.android.widget.pref.ChoiceHandler;
import net.priletra.android.widget.pref.ConfirmListener;

class CheckboxPrefBinder implements ChoiceHandler {
	final SettingWindow owner;

	CheckboxPrefBinder(SettingWindow owner_) {
		owner = owner_;
	}

	/**
	 * Fails with ClassCastException if getDialog returns another type. It only binds the dialog
	 * and does not show it.
	 */
	@Override
	public void choose(Preference preference, ConfirmListener listener) {
		HomepageEditDialog dialog = (HomepageEditDialog)owner.getDialog(HomepageEditDialog.class);
		dialog.setListener(listener);
		dialog.setPreference(preference);
	}
}
