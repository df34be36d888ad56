/*
 * Fills the home page dialog's URL lines with the dialog's open-tab URLs, copying the list into an
 * array in the same order; an empty list passes an empty array.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class SelectionApplyListener implements View.OnClickListener {
    final HomepageEditDialog dialog;

    SelectionApplyListener(HomepageEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        List<String> lines = dialog.getOpenTabUrls();
        List<String> urls = new ArrayList<String>();
        for (String line : lines) {
            urls.add(line);
        }
        String[] lineArray = urls.toArray(new String[0]);
        dialog.setUrlLines(lineArray);
    }
}
