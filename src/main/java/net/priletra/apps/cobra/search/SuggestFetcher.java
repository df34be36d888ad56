/*
 * Fetches search suggestions for one query on whatever thread runs it. It builds a GET XmlRequest
 * to the configured suggestion URL with the default locale's language and the query, then reads
 * the data attribute of each CompleteSuggestion under the toplevel element into a SuggestItem. Any
 * exception, or an answer without toplevel, is reported as failure with null results.
 */
package net.priletra.apps.cobra.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.priletra.apps.cobra.CobraSettings;
import net.priletra.http.XmlRequest;
import net.priletra.http.XmlNode;

/**
 * One request to the suggestion service:
 * GET {suggestUrl}?output=toolbar&amp;hl={language}&amp;q={query}, answered by
 * &lt;toplevel&gt;&lt;CompleteSuggestion&gt;&lt;suggestion data="..."/&gt;&lt;/CompleteSuggestion&gt;...&lt;/toplevel&gt;.
 */
class SuggestFetcher implements Runnable {
    private final String query;
    private final SuggestCallback callback;

    SuggestFetcher(String query, SuggestCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The list is handed over only after the loop finishes, so the callback never sees a
        // partial list.
        List items = new ArrayList();
        try {
            XmlRequest request = new XmlRequest();
            request.setEndpoint(CobraSettings.suggestUrl);
            request.setMethod("GET");
            request.addParam("output", "toolbar");
            // The language is read when the fetch runs, not when the fetcher is built.
            request.addParam("hl", Locale.getDefault().getLanguage());
            request.addParam("q", query);
            XmlNode root = request.send();
            // An answer without the toplevel element is no valid answer
            if (root.getChildList("toplevel").isEmpty()) {
                callback.onResult(false, query, null);
                return;
            }
            for (Object o : root.getChild("toplevel").getChildList("CompleteSuggestion")) {
                String data = ((XmlNode) o).getChild("suggestion").getAttribute("data");
                // A suggestion without a data attribute is skipped rather than stored as null
                // text.
                if (data != null) {
                    items.add(new SuggestItem(data));
                }
            }
        } catch (Exception e) {
            callback.onResult(false, query, null);
            return;
        }
        // An answer with a toplevel element but no suggestions still succeeds, with an empty list.
        callback.onResult(true, query, items);
    }
}
