/*
 * Cancels the home page URL dialog: it hides the keyboard, reports NO with the unchanged
 * preference to the optional listener, then closes the dialog.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.view.View;

import net.priletra.android.widget.ConfirmResult;

class CancelClickListener implements View.OnClickListener {
    final HomepageEditDialog dialog;

    CancelClickListener(HomepageEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hideUrlKeyboard();
        if (dialog.listener != null) {
            dialog.listener.onResult(ConfirmResult.NO, dialog.pref);
        }
        dialog.requestClose();
    }
}
