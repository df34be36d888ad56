/*
 * Gets the button result, YES or NO, after the hover dialog has been asked to close.
 */
package net.priletra.apps.cobra.win.hover;

import net.priletra.android.widget.ConfirmResult;

public interface ChoiceListener {
	void onChoice(ConfirmResult choice);
}
