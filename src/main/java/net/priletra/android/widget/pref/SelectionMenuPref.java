/*
 * A selection-menu row that draws the shared caption layout but binds nothing and ignores taps, so
 * its text is set only through the caption setters.
 */
package net.priletra.android.widget.pref;

import android.content.Context;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.dialog.Preference;

public class SelectionMenuPref
		extends PrefComponent {
	public SelectionMenuPref(Context context) {
		super(context);
	}

	public SelectionMenuPref setItem(Preference item) {
		// The preference is not stored, so getValue stays null and binding never calls
		// updateDisplay.
		return this;
	}

	@Override
	public PrefComponent setCaption(String caption) {
		return super.setCaption(caption);
	}

	@Override
	public PrefComponent setSubCaptionVisible(boolean visible) {
		return super.setSubCaptionVisible(visible);
	}

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.net_priletra_android_widget_pref_parts_selection_menu_component);
	}

	@Override
	public PrefComponent setSubCaption(String subCaption) {
		return super.setSubCaption(subCaption);
	}

	@Override
	public PrefComponent bindValue(Preference value) {
		// Bypasses the base bindValue, which would store the value and redraw the row.
		return setItem(value);
	}

	@Override
	public void onPreferenceClick() {
	}

	@Override
	public void refresh() {
	}
}
