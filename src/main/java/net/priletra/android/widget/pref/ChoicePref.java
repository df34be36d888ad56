/*
 * A preference row whose tap hands the choice of a new value to an external handler, passing a
 * ChoiceConfirmListener that redraws the row and optionally saves once the choice is confirmed.
 */
package net.priletra.android.widget.pref;

import android.content.Context;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.dialog.Preference;

public class ChoicePref
	extends PrefComponent {
	private ChoiceHandler handler;
	
	public ChoicePref(Context context) {
		super(context);
	}

	public ChoicePref setHandler(ChoiceHandler handler) {
		this.handler = handler;
		return this;
	}
	
	public ChoicePref setItem(Preference value) {
		super.bindValue(value);
		return this;
	}

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.net_priletra_android_widget_pref_parts_selection_menu_component);
	}

	@Override
	public void onPreferenceClick() {
		if(handler != null) {
			// A new listener is made for each tap, and it reports back to this row.
			handler.choose(getValue(), new ChoiceConfirmListener(this));
		}
	}

	@Override
	public void refresh() {
	}

	@Override
	public PrefComponent bindValue(Preference value) {
		return setItem(value);
	}
	
}
