/*
 * Result callback for a DualActionPref: a YES answer redraws the owner's caption and summary and,
 * if auto-apply is set, persists the preference; any other result is ignored.
 */
package net.priletra.android.widget.pref;

import net.priletra.android.widget.ConfirmResult;
import net.priletra.apps.cobra.preference.dialog.Preference;

class DualConfirmListener
		implements ConfirmListener {
	final DualActionPref owner;

	DualConfirmListener(DualActionPref owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(ConfirmResult result, Preference value) {
		if (ConfirmResult.YES == result) {
			owner.updateDisplay();
			if (owner.isAutoApply()) {
				owner.getValue().save();
			}
		}
	}
}
