/*
 * Key listener that submits the field's current text when Enter is pressed.
 */
package net.priletra.android.widget.suggest;

import android.view.KeyEvent;
import android.view.View;

class InputKeyHandler implements View.OnKeyListener {
    final SuggestionInput input;

    InputKeyHandler(SuggestionInput input) {
        this.input = input;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;

        // Only ACTION_DOWN counts, so one press submits once. The matching ACTION_UP and all other
        // keys return false and pass through.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            handled = true;
            input.submit(null);
        }
        return handled;
    }
}
