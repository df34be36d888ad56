/*
 * Option button handler. It forwards the click as onTabAction to the tab's listener and does
 * nothing when no listener is set.
 */
package net.priletra.apps.cobra.tab.view;

import android.view.View;

class OptionButtonListener implements View.OnClickListener {
	final Tab tab;

	OptionButtonListener(Tab tab) {
		super();

		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		if (tab.tabListener != null) {
			tab.tabListener.onTabAction(tab);
		}
	}
}
