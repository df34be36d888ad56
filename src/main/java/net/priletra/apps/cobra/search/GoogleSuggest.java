package net.priletra.apps.cobra.search;

/**
 * Client of the suggestion service at {@link net.priletra.apps.cobra.CobraSettings#suggestUrl}
 * (XML "toolbar" output).
 */
public class GoogleSuggest {

    /**
     * Asks the service on a worker thread and answers through the callback on that thread.
     *
     * @param query    text typed so far
     * @param callback gets the suggestions, or a failure
     */
    public void fetchSuggestions(String query, SuggestCallback callback) {
        new Thread(new SuggestFetcher(query, callback)).start();
    }
}
