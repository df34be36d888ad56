/*
 * Passes row clicks from the flex window adapter on to the popup's item callback.
 */
package net.priletra.android.widget.suggest;

import net.priletra.caruta.flexwindow.RowClickListener;

class PopupItemClickHandler implements RowClickListener {
    final SuggestionPopup popup;

    PopupItemClickHandler(SuggestionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(int position, Object item) {
        // The cast makes Java pick the Suggestion overload; without it the call would resolve to
        // this method again. An item that is not a Suggestion throws ClassCastException.
        onItemClick(position, (Suggestion) item);
    }

    public void onItemClick(int position, Suggestion item) {
        if (popup.itemCallback != null)
            popup.itemCallback.onItemPicked(item);
    }
}
