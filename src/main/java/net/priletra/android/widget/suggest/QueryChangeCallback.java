/*
 * Told of each changed query. Returning true shows the popup; false dismisses it.
 */
package net.priletra.android.widget.suggest;

public interface QueryChangeCallback {
    public boolean onQueryChanged(SuggestionInput sender, String query);
}
