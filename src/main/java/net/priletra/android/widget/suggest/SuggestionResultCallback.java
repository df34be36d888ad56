/*
 * Turns the client's results for one query into Suggestion rows and posts them to the suggester's
 * handler for display.
 */
package net.priletra.android.widget.suggest;

import java.util.ArrayList;
import java.util.List;

import net.priletra.apps.cobra.search.SuggestCallback;
import net.priletra.apps.cobra.search.SuggestItem;

class SuggestionResultCallback implements SuggestCallback {
    final SuggestionRequest request;
    private final String query;
    private final SuggestionInput input;

    SuggestionResultCallback(SuggestionRequest request, String query, SuggestionInput input) {
        this.request = request;
        this.query = query;
        this.input = input;
    }

    @Override
    public void onResult(boolean success, String who, List results) {

        // Failed lookups, and results reported for a query other than this callback's own, are
        // dropped and leave the popup unchanged.
        if (!query.equals(who) || !success) {
            return;
        }

        List suggestions = new ArrayList();

        for (Object o : results) {
            SuggestItem item = (SuggestItem) o;
            // Only the text is carried over, and every new Suggestion is selectable.
            suggestions.add(new Suggestion(item.text));
        }
        request.controller.handler.post(new ResultsUpdater(this, input, suggestions));
    }
}
