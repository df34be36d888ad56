/*
 * SearchSuggester posts this with the fixed scheme suggestions. run replaces the popup contents
 * through showSuggestions and shows the popup under the edit text.
 */
package net.priletra.android.widget.suggest;

import java.util.List;

class SuggestionsUpdater implements Runnable {
    final SearchSuggester controller;
    private final SuggestionInput input;
    private final List suggestions;

    SuggestionsUpdater(SearchSuggester controller, SuggestionInput input, List suggestions) {
        this.controller = controller;
        this.input = input;
        this.suggestions = suggestions;
    }

    @Override
    public void run() {
        input.showSuggestions(suggestions);
    }
}
