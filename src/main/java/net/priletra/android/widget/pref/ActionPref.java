/*
 * A preference row that shows the caption and summary of a bound preference and, on tap, hands
 * that preference to a registered listener without changing it.
 */
package net.priletra.android.widget.pref;

import android.content.Context;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.dialog.Preference;

public class ActionPref
	extends PrefComponent {
	private ActionListener actionListener;

	public ActionPref(Context context) {
		super(context);
	}

	public ActionPref setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
		return this;
	}

	public ActionPref setItem(Preference value) {
		return (ActionPref) bindValue(value);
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
		// With no listener set, taps are silently ignored.
		if (actionListener != null) {
			actionListener.onSelected(getValue());
		}
	}

	/**
	 * Empty because the row holds no widget state of its own; its text is written when a value is
	 * bound.
	 */
	@Override
	public void refresh() {
	}
}
