/*
 * A preference row that, on tap, first notifies a change listener with the bound preference and
 * then asks a chooser to pick a value, which is confirmed through a DualConfirmListener. Either
 * callback may be unset and is then skipped.
 */
package net.priletra.android.widget.pref;

import android.content.Context;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.dialog.Preference;

public class DualActionPref
	extends PrefComponent {
	private ChoiceHandler chooser;
	private ChangeListener changeListener;

	public DualActionPref(Context context) {
		super(context);
	}

	public DualActionPref setChooser(ChoiceHandler handler) {
		this.chooser = handler;
		return this;
	}

	public DualActionPref setChangeListener(ChangeListener changeListener) {
		this.changeListener = changeListener;
		return this;
	}

	public DualActionPref setItem(Preference value) {
		return (DualActionPref) bindValue(value);
	}

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.net_priletra_android_widget_pref_parts_selection_menu_component);
	}

	@Override
	protected PrefComponent bindValue(Preference value) {
		return super.bindValue(value);
	}

	@Override
	public void onPreferenceClick() {
		// The change listener runs before the chooser is called, so it sees the value as it stood
		// before any choice.
		if (changeListener != null) {
			changeListener.onChanged(getValue());
		}
		if (chooser != null) {
			chooser.choose(getValue(), new DualConfirmListener(this));
		}
	}

	@Override
	public void refresh() {
	}
}
