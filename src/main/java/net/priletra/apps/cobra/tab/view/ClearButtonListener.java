/*
 * Clear button handler. It empties the URL box, requests focus on it after a delay, then reports
 * the now-empty box to the tab's action listener if one is set.
 */
package net.priletra.apps.cobra.tab.view;

import android.view.View;

import net.priletra.apps.cobra.preference.dialog.DelayedFocuser;

class ClearButtonListener implements View.OnClickListener {
	final Tab tab;

	ClearButtonListener(Tab tab) {
		super();

		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		tab.urlBox.setText("");
		new DelayedFocuser(tab.context).requestFocusDelayed(tab.urlBox);
		if (tab.tabListener != null) {
			tab.tabListener.onUrlSubmit(tab, tab.urlBox);
		}
	}
}
