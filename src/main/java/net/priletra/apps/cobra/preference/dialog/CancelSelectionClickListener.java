/*
 * Handles the cancel button of the choice dialog by reporting NO with the unchanged preference and
 * closing; when no widget is set, the click does nothing and the dialog stays open.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.view.View;

import net.priletra.android.widget.ConfirmResult;

class CancelSelectionClickListener implements View.OnClickListener {
    final MultiChoiceDialog dialog;

    CancelSelectionClickListener(MultiChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.widget != null) {
            dialog.widget.onResult(ConfirmResult.NO, dialog.preference);
            dialog.requestClose();
        }
    }
}
