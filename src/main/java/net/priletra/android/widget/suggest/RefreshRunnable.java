/*
 * SuggestionPopup.refresh posts this so the adapter is notified later, on the popup's handler
 * thread.
 */
package net.priletra.android.widget.suggest;

class RefreshRunnable implements Runnable {
    final SuggestionPopup popup;

    RefreshRunnable(SuggestionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.adapter.notifyDataSetChanged();
    }
}
