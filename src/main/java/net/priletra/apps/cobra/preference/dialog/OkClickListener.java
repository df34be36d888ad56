/*
 * Confirms the choice dialog: it collects the keys of the checked items and refuses an empty
 * selection when the preference is required. Otherwise it stores the keys and reports YES before
 * closing.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.priletra.android.widget.ConfirmResult;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.win.hover.HoverDialogConfig;
import net.priletra.apps.cobra.win.hover.HoverDialogs;

class OkClickListener implements View.OnClickListener {
    final MultiChoiceDialog dialog;

    OkClickListener(MultiChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        List<String> values = new ArrayList<String>();
        if (dialog.widget != null) {
            // Items are in entry order, so the stored string follows that order, e.g. checking b
            // and then a gives "a,b" when a comes first among the keys.
            Iterator<Preference> iterator = dialog.preferences.iterator();
            while (iterator.hasNext()) {
                Preference item = iterator.next();
                String key = item.key;
                if ((Boolean) item.getValue()) {
                    values.add(key);
                }
            }
            // The warning popup path returns early, leaving the dialog open and the preference
            // unchanged so the user can pick again.
            if (dialog.preference.isRequired() && values.size() == 0) {
                HoverDialogs.show(
                        new HoverDialogConfig()
                                .setParent(dialog)
                                .setScale(0.8F)
                                .setTitleRes(R.string.setting_common_msg_select_at_least_one_title)
                                .setMessageRes(R.string.setting_common_msg_select_at_least_one_message, new Object[0])
                                .setYesButton(true)
                                .setValidator(null));
                return;
            }
            dialog.preference.setValues(values);
            dialog.widget.onResult(ConfirmResult.YES, dialog.preference);
            dialog.requestClose();
            return;
        }
    }
}
