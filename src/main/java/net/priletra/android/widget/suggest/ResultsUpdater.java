/*
 * Carries fetched suggestions from SuggestionResultCallback onto the suggester's handler. There
 * run calls showSuggestions, which replaces the popup contents and shows the popup under the edit
 * text.
 */
package net.priletra.android.widget.suggest;

import java.util.List;

class ResultsUpdater implements Runnable {
    final SuggestionResultCallback resultCallback;
    private final SuggestionInput input;
    private final List results;

    ResultsUpdater(SuggestionResultCallback resultCallback, SuggestionInput input, List results) {
        this.resultCallback = resultCallback;
        this.input = input;
        this.results = results;
    }

    @Override
    public void run() {
        input.showSuggestions(results);
    }
}
