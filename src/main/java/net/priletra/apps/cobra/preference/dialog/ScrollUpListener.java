/*
 * Scrolls the dialog's URL field up by one line-height step per click.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.view.View;

class ScrollUpListener implements View.OnClickListener {
    final HomepageEditDialog dialog;
    private final float scrollStep;

    ScrollUpListener(HomepageEditDialog dialog, float step) {
        this.dialog = dialog;
        this.scrollStep = step;
    }

    @Override
    public void onClick(View v) {
        int baseY = dialog.urlEditText.getScrollY();
        // At the top, where the offset is 0, a click does nothing.
        if (0 < baseY) {
            int diff = (int) scrollStep;
            dialog.urlEditText.scrollBy(0, -diff);
        }
    }
}
