/*
 * Reports each real change of the edit text's contents to the query listener. It then shows or
 * dismisses the popup, depending on what that listener returns.
 */
package net.priletra.android.widget.suggest;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
    final SuggestionInput input;

    InputTextWatcher(SuggestionInput input) {
        this.input = input;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = s.toString();

        // lastQuery filters out repeated notifications for the same text; null means no text has
        // been seen yet. ItemPickHandler sets lastQuery before setText, so filling in a picked
        // suggestion does not start a new query.
        if (input.lastQuery == null || !input.lastQuery.equals(query)) {
            input.lastQuery = query;
            // With no listener set, lastQuery is still updated but the popup is left alone.
            if (input.queryListener != null) {
                boolean search = input.queryListener.onQueryChanged(input, query);
                if (search) {
                    input.popup.showPopup(input.editText);
                } else {
                    input.popup.dismissPopup();
                }
            }
        }
    }
}
