/*
 * Asked when a row is picked; returning true dismisses the popup.
 */
package net.priletra.android.widget.suggest;

public interface SuggestionSelectCallback {
    public boolean onSelect(SuggestionInput sender, Suggestion item);
}
