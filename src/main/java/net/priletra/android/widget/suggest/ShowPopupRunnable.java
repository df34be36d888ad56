/*
 * Runs on the popup's handler and opens the drop-down unless the window is already showing.
 */
package net.priletra.android.widget.suggest;

import android.view.View;

class ShowPopupRunnable implements Runnable {
    final SuggestionPopup popup;
    private final View anchor;

    ShowPopupRunnable(SuggestionPopup popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }

    @Override
    public void run() {

        if (!popup.popupWindow.isShowing()) {
            boolean delayed = false;

            // Only the first show of each popup is delayed, by 100 ms through a second post; later
            // shows open at once inside this run. A popup that is already showing is left as it
            // is, keeping its size.
            if (popup.firstShow) {
                popup.firstShow = false;
                delayed = true;
            }

            Runnable run = new ShowDropDownRunnable(this, anchor);

            if (delayed) {
                popup.handler.postDelayed(new DelayedRunnable(this, run), 100);
            } else {
                run.run();
            }
        }
    }
}
