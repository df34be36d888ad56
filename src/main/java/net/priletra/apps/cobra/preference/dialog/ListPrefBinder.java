package net.priletra.apps.cobra.preference.dialog;

import net.priletra.android.widget.pref.ChoiceHandler;
import net.priletra.android.widget.pref.ConfirmListener;

class ListPrefBinder implements ChoiceHandler {
	final SettingWindow owner;

	ListPrefBinder(SettingWindow owner_) {
		owner = owner_;
	}

	/**
	 * Fails with ClassCastException if createModalWindow returns another type. The dialog opens as
	 * a modal child of the settings window, then gets the listener and the preference.
	 */
	@Override
	public void choose(Preference preference, ConfirmListener listener) {
		MultiChoiceDialog dialog = (MultiChoiceDialog)owner.createModalWindow(MultiChoiceDialog.class);
		dialog.setWidget(listener);
		dialog.setPreference(preference);
	}
}
