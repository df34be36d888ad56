/*
 * An on/off preference row whose CheckBox mirrors a Boolean preference value. Binding shows the
 * caption, summary and optional icon, then copies the stored Boolean into the box. A tap flips the
 * box and then either writes and persists the new value or only writes it, depending on the
 * auto-apply flag.
 */
package net.priletra.android.widget.pref;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.dialog.Preference;

public class CheckBoxPref
	extends PrefComponent {
	private CheckBox checkBox;
	/**
	 * Defaults to check box style; a new style takes effect only through setButtonType.
	 */
	private ButtonType buttonType = ButtonType.CHECK_BOX;

	public CheckBoxPref(Context context) {
		super(context);
	}

	private void bindButtonDrawable() {
		checkBox = (CheckBox) findViewById(R.id.net_priletra_android_widget_pref_on_off_component_checkbox);
		if (ButtonType.CHECK_BOX == buttonType) {
			checkBox.setButtonDrawable(R.drawable.net_priletra_apps_cobra_theme_normal_selector_checkbox_background_drawable);
		} else if (ButtonType.RADIO_BUTTON == buttonType) {
			checkBox.setButtonDrawable(R.drawable.net_priletra_apps_cobra_theme_normal_selector_radio_button_background_drawable);
		}
	}

	private void setViewValue(boolean checked) {
		checkBox.setChecked(checked);
	}

	public CheckBoxPref setButtonType(ButtonType buttonType) {
		this.buttonType = buttonType;
		bindButtonDrawable();
		return this;
	}

	public CheckBoxPref setItem(Preference value) {
		super.bindValue(value);
		refresh();
		// An icon resource of zero means no icon, so the image view keeps the visibility its
		// layout gives it.
		if (value.iconRes != 0) {
			ImageView image = (ImageView) findViewById(R.id.net_priletra_android_widget_pref_component_drawable);
			image.setImageResource(value.iconRes);
			image.setVisibility(VISIBLE);
		}
		return this;
	}

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.net_priletra_android_widget_pref_parts_on_off_component);
		checkBox = (CheckBox) findViewById(R.id.net_priletra_android_widget_pref_on_off_component_checkbox);
	}

	@Override
	public PrefComponent bindValue(Preference value) {
		// Routes the base binding hook through setItem so every binding also syncs the box and the
		// icon.
		return setItem(value);
	}

	@Override
	public void onPreferenceClick() {
		// Toggles from the box's current state, not from the stored value.
		updateValue(!checkBox.isChecked());
	}

	public void updateValue(boolean checked) {
		// Change display
		setViewValue(checked);
		// Apply if useful
		if (isAutoApply()) {
			// Ensure auto apply
			applyValue();
		} else {
			// just save
			saveValue();
		}
	}

	@Override
	public void refresh() {
		// The cast needs the bound preference to hold a Boolean; any other type throws
		// ClassCastException, and null fails on unboxing.
		setViewValue((Boolean) getValue().getValue());
	}

	public void saveValue() {
		// Updates the in-memory value only; applyValue also persists it.
		getValue().setValue(Boolean.valueOf(checkBox.isChecked()));
	}

	public void applyValue() {
		getValue().setValueAndSave(Boolean.valueOf(checkBox.isChecked()));
	}
}
