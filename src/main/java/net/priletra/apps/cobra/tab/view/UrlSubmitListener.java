/*
 * Suggestion callback that loads the chosen or typed text through Tab.loadInput, which decides
 * between loading a URL and running a keyword search.
 */
package net.priletra.apps.cobra.tab.view;

import net.priletra.android.widget.suggest.SuggestionCallback;

class UrlSubmitListener implements SuggestionCallback {
	final Tab tab;

	UrlSubmitListener(Tab tab) {
		super();

		this.tab = tab;
	}

	@Override
	public void onSuggestion(String suggestion) {
		tab.loadInput(suggestion);
	}
}
