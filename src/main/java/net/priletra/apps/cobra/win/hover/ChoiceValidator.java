/*
 * Decides whether a YES or NO click may close the hover dialog; returning false keeps it open.
 */
package net.priletra.apps.cobra.win.hover;

import net.priletra.android.widget.ConfirmResult;

public interface ChoiceValidator {
	boolean accept(ConfirmResult choice);
}
