/*
 * Clears the URL input of the home page dialog by passing null to its setUrlLines; the preference
 * itself is not touched here.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final HomepageEditDialog dialog;

    ClearClickListener(HomepageEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.setUrlLines(null);
    }
}
