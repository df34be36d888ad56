/*
 * Handles a tapped suggestion: asks the selection listener, fills the field with the suggestion
 * text and dismisses the popup if the listener returned true.
 */
package net.priletra.android.widget.suggest;

class ItemPickHandler implements ItemPickCallback {
    final SuggestionInput input;

    ItemPickHandler(SuggestionInput input) {
        this.input = input;
    }

    @Override
    public void onItemPicked(Suggestion item) {
        boolean handled;

        // Without a selection listener, a tap does nothing at all.
        if (input.selectionListener != null) {

            handled = input.selectionListener.onSelect(input, item);

            String text = input.textOf(item);
            input.lastQuery = text;
            input.editText.setText(text);
            input.editText.setSelection(text.length());

            if (handled) {
                input.popup.dismissPopup();
            }
        }
    }
}
