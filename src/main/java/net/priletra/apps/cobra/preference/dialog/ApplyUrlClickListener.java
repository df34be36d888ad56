/*
 * Handles the apply button of the home page URL dialog: it validates the entered URLs, stores them
 * in the dialog's preference and reports YES to the dialog's listener before closing. When
 * validation fails, it shows an error popup and keeps the dialog open. The dialog supplies the
 * validation, keyboard, listener and close calls, and this listener only puts them in order.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.priletra.android.widget.ConfirmResult;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.win.hover.HoverDialogConfig;
import net.priletra.apps.cobra.win.hover.HoverDialogs;

class ApplyUrlClickListener implements View.OnClickListener {
    final HomepageEditDialog dialog;

    ApplyUrlClickListener(HomepageEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The result is read before hideUrlKeyboard runs, so the validation sees the current
        // input.
        ValidationResult result = dialog.validateUrls();
        dialog.hideUrlKeyboard();
        if (result.valid) {
            String[] urls = result.values;
            // Several URLs are stored as one comma-joined string, e.g. {"a", "b"} becomes "a,b";
            // no URLs stores the empty string.
            if (urls.length != 0) {
                List<String> list = new ArrayList<String>();
                for (String s : urls) {
                    list.add(s);
                }
                dialog.pref.setValues(list);
            } else {
                dialog.pref.setValue("");
            }
            // The listener is optional; the preference is updated and the dialog closed whether or
            // not one is set.
            if (dialog.listener != null) {
                dialog.listener.onResult(ConfirmResult.YES, dialog.pref);
            }
            dialog.requestClose();
        } else {
            // On invalid input the dialog stays open; result.messageResId is used as the message
            // resource with result.message as its argument.
            HoverDialogs.show(
                    new HoverDialogConfig()
                            .setParent(dialog)
                            .setScale(0.9F)
                            .setTitleRes(R.string.pref_browser_home_page_url_edit_dialog__apply_url_error_title)
                            .setMessageRes(result.messageResId, result.message)
                            .setYesButton(true)
                            .setValidator(null));
        }
    }
}
