/*
 * Submits a picked suggestion if it is selectable; non-selectable ones, such as the scheme hints,
 * only fill the field. Always returns true, so the popup closes.
 */
package net.priletra.android.widget.suggest;

class SuggestionSelectHandler implements SuggestionSelectCallback {
    final SearchSuggester controller;

    SuggestionSelectHandler(SearchSuggester controller) {
        this.controller = controller;
    }

    @Override
    public boolean onSelect(SuggestionInput sender, Suggestion item) {
        if (item.selectable) sender.submit(item);
        return true;
    }
}
