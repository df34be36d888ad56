/*
 * Public hook that receives each submitted query and the text of each picked selectable
 * suggestion.
 */
package net.priletra.android.widget.suggest;

public interface SuggestionCallback {
    public void onSuggestion(String captionOrUrl);
}
