/*
 * Forwards each changed query to SearchSuggester.requestSuggestions.
 */
package net.priletra.android.widget.suggest;

class SearchQueryListener implements QueryChangeCallback {
    final SearchSuggester controller;

    SearchQueryListener(SearchSuggester controller) {
        this.controller = controller;
    }

    @Override
    public boolean onQueryChanged(SuggestionInput input, String query) {
        controller.requestSuggestions(controller.client, input, query);
        if (query.length() > 0) {
        }
        // Always returns false, so InputTextWatcher posts a dismiss. Suggestions come back later
        // through posted updaters, which show the popup again.
        return false;
    }
}
