package net.priletra.apps.cobra.preference.dialog;

import net.priletra.android.widget.pref.ChoiceHandler;
import net.priletra.android.widget.pref.ConfirmListener;

class ListPrefBinder implements ChoiceHandler {
	final SettingWindow owner;

	ListPrefBinder(SettingWindow owner_) {
		owner = owner_;
	}

	/**
	 * Fails with ClassCastException if getDialog returns another type. It only binds the dialog
	 * and does not show it.
	 */
	@Override
	public void choose(Preference preference, ConfirmListener listener) {
		MultiChoiceDialog dialog = (MultiChoiceDialog)owner.getDialog(MultiChoiceDialog.class);
		dialog.setWidget(listener);
		dialog.setPreference(preference);
	}
}
