/*
 * Connects a SuggestionInput to a suggestion client. setEditText installs the query, selection and
 * submit handlers, and from then on every text change flows through requestSuggestions. Short
 * prefixes of "http" get two fixed scheme suggestions at once; other text is fetched after a
 * debounce, and the results are posted back to the popup. A submitted query, or a picked
 * selectable suggestion, ends in SuggestionCallback.onSuggestion.
 */
package net.priletra.android.widget.suggest;

import android.content.Context;
import android.os.Handler;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import net.priletra.apps.cobra.search.GoogleSuggest;

public class SearchSuggester {
    final GoogleSuggest client;
    private final SuggestionInput input;
    private final Context context;
    final Handler handler;
    private boolean enabled = true;
    SuggestionCallback callback;
    private EditText editText;
    private Runnable pendingRequest = null;

    public SearchSuggester(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        client = new GoogleSuggest();
        input = new SuggestionInput(context);
    }

    final void requestSuggestions(GoogleSuggest client, SuggestionInput input, String query) {
        int delay;

        // A disabled suggester, a null query or an empty query makes no request.
        if (enabled &&
                query != null &&
                !"".equals(query)) {

            // Prefixes of "http" get both schemes without a fetch. These entries are not
            // selectable, so picking one fills the field instead of submitting.
            if ("h".equals(query) ||
                    "ht".equals(query) ||
                    "htt".equals(query) ||
                    "http".equals(query)) {

                List suggestions = new ArrayList();

                Suggestion n = new Suggestion("http://");
                n.selectable = false;
                suggestions.add(n);
                n = new Suggestion("https://");
                n.selectable = false;
                suggestions.add(n);
                handler.post(new SuggestionsUpdater(this, input, suggestions));
            } else if (!query.startsWith("http://") && !query.startsWith("https://")) {
                delay = 0;

                // pendingRequest is never cleared, so only the very first request runs at once.
                // Each later request cancels the previous one if it is still queued, then waits
                // 1000 ms. Typing "c", "ca" and "cat" within a second fetches "c" at once, then
                // only "cat".
                if (pendingRequest != null) {
                    handler.removeCallbacks(pendingRequest);
                    delay = 1000;
                }

                pendingRequest = new SuggestionRequest(this, client, query, input);
                handler.postDelayed(pendingRequest, delay);
            }
        }
    }

    public SuggestionInput getInput() {
        return input;
    }

    /**
     * Call this before the user types. It builds the popup through SuggestionInput.setEditText and
     * installs the three handlers that route events back here.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
        input.setEditText(editText);
        input.setQueryListener(new SearchQueryListener(this));
        input.setSelectionListener(new SuggestionSelectHandler(this));
        input.setSubmitListener(new SubmitHandler(this));
    }

    public void setCallback(SuggestionCallback callback) {
        this.callback = callback;
    }

    /**
     * Disabling only stops new requests; requests already queued still run.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
