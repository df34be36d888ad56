/*
 * Search button handler that submits the tab's suggestion input with a null argument.
 */
package net.priletra.apps.cobra.tab.view;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {
	final Tab tab;

	SearchButtonListener(Tab tab) {
		super();

		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		tab.suggestionInput.submit(null);
	}
}
