/*
 * Binds Suggestion rows for the popup list. The flex adapter calls bindView for each row view
 * built from the given layout resource.
 */
package net.priletra.android.widget.suggest;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.priletra.apps.cobra.R;
import net.priletra.caruta.flexwindow.FlexArrayAdapter;

public class SuggestionAdapter extends FlexArrayAdapter {
    public SuggestionAdapter(Context context, int layoutResourceId, List data) {
        super(context, layoutResourceId, data);
    }

    @Override
    public void bindView(View view, int position, Object object) {
        // Every item must be a Suggestion, or the cast throws ClassCastException.
        bindItem(view, position, (Suggestion) object);
    }

    /**
     * Only the text is bound, so non-selectable items look the same as the others.
     */
    public void bindItem(View view, int position, Suggestion item) {
        // Search entry description
        ((TextView) view.findViewById(R.id.cobra_tv_search_suggestion_data_text)).setText(item.text);
    }
}
