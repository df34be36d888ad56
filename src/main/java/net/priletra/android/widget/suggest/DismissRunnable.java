/*
 * SuggestionPopup.dismissPopup posts this. It closes the popup window on the handler thread and
 * skips the call when the window is not showing.
 */
package net.priletra.android.widget.suggest;

class DismissRunnable implements Runnable {
    final SuggestionPopup popup;

    DismissRunnable(SuggestionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (popup.popupWindow.isShowing()) {
            popup.popupWindow.dismiss();
        }
    }
}
