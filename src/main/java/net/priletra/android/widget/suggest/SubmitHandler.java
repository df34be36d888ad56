/*
 * Passes a submitted query or picked suggestion on to the suggester's SuggestionCallback. If none
 * is set, the submit is dropped.
 */
package net.priletra.android.widget.suggest;

class SubmitHandler implements SubmitCallback {
    final SearchSuggester controller;

    SubmitHandler(SearchSuggester controller) {
        this.controller = controller;
    }

    @Override
    public void onSubmit(SuggestionInput sender, String captionOrUrl) {

        if (controller.callback != null)
            controller.callback.onSuggestion(captionOrUrl);
    }
}
