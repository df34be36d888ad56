/*
 * Chooses which button drawable a CheckBoxPref draws: a check box or a radio button.
 */
package net.priletra.android.widget.pref;

public enum ButtonType {
	CHECK_BOX, RADIO_BUTTON;
}
