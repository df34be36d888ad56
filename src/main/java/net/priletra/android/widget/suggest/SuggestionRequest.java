/*
 * SearchSuggester queues this with a debounce delay. When it runs on the handler, it asks the
 * client for suggestions for one fixed query and passes a callback that remembers that query.
 */
package net.priletra.android.widget.suggest;

import net.priletra.apps.cobra.search.GoogleSuggest;

class SuggestionRequest implements Runnable {
    final SearchSuggester controller;
    private final GoogleSuggest client;
    private final String query;
    private final SuggestionInput input;

    SuggestionRequest(SearchSuggester controller, GoogleSuggest client, String query, SuggestionInput input) {
        this.controller = controller;
        this.client = client;
        this.query = query;
        this.input = input;
    }

    @Override
    public void run() {
        client.fetchSuggestions(query, new SuggestionResultCallback(this, query, input));
    }
}
