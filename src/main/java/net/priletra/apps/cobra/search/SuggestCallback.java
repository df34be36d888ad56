package net.priletra.apps.cobra.search;

import java.util.List;

/**
 * Answer of {@link GoogleSuggest#fetchSuggestions}. It may come on any thread.
 */
public interface SuggestCallback {
    /**
     * @param success false when the service could not be asked or gave no valid answer
     * @param query   the query the answer is for
     * @param results the {@link SuggestItem}s, null when success is false
     */
    void onResult(boolean success, String query, List results);
}
