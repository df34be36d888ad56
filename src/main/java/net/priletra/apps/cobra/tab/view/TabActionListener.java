package net.priletra.apps.cobra.tab.view;

import android.widget.EditText;

/**
 * Both callbacks are skipped while no listener is set on the tab.
 */
public interface TabActionListener {
	/*
	 * Called after the url box has been cleared
	 */
	void onUrlSubmit(Tab tab, EditText text);

	/*
	 * Called on option button click
	 */
	void onTabAction(Tab tab);
}
