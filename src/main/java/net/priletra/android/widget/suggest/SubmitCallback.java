/*
 * Receives the submitted text, which is either a picked suggestion's text or the field's contents.
 */
package net.priletra.android.widget.suggest;

interface SubmitCallback {
    public void onSubmit(SuggestionInput sender, String captionOrUrl);
}
