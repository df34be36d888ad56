package net.priletra.apps.cobra.preference.dialog;

import net.priletra.android.widget.pref.ChoiceHandler;
import net.priletra.android.widget.pref.ConfirmListener;

class HomepagePrefBinder implements ChoiceHandler {
	final SettingWindow owner;

	HomepagePrefBinder(SettingWindow owner_) {
		owner = owner_;
	}

	/**
	 * Fails with ClassCastException if createModalWindow returns another type. The dialog opens as
	 * a modal child of the settings window, then gets the listener and the preference.
	 */
	@Override
	public void choose(Preference preference, ConfirmListener listener) {
		HomepageEditDialog dialog = (HomepageEditDialog)owner.createModalWindow(HomepageEditDialog.class);
		dialog.setListener(listener);
		dialog.setPreference(preference);
	}
}
