/*
 * Turns the soft keyboard's Done and Search actions into a submit of the field's current text.
 * attachListeners does not install it; it is only handed out by getEditorActionListener.
 */
package net.priletra.android.widget.suggest;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionHandler implements TextView.OnEditorActionListener {
    final SuggestionInput input;

    EditorActionHandler(SuggestionInput input) {
        this.input = input;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled;

        // Returning true consumes these two actions. Any other action id returns false, so the
        // view's default handling runs. submit(null) reads the text from the EditText.
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_SEARCH) {
            handled = true;
            input.submit(null);
        } else {
            handled = false;
        }
        return handled;
    }
}
