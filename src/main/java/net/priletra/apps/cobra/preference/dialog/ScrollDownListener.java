/*
 * Scrolls the dialog's URL field down one line-height step per click, but only while the scroll
 * offset is below the text height minus the view height.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.view.View;

class ScrollDownListener implements View.OnClickListener {
    final HomepageEditDialog dialog;
    private final float scrollStep;

    ScrollDownListener(HomepageEditDialog dialog, float step) {
        this.dialog = dialog;
        this.scrollStep = step;
    }

    @Override
    public void onClick(View v) {
        int scrollY = dialog.urlEditText.getScrollY();
        // For example, 10 lines × 40 − 300 gives 100, so clicks keep scrolling until scrollY
        // reaches 100.
        int treshold = dialog.urlEditText.getLineCount() * (int) scrollStep - dialog.urlEditText.getHeight();
        if (treshold > scrollY) {
            int diff = (int) scrollStep;
            dialog.urlEditText.scrollBy(0, diff);
        }
    }
}
