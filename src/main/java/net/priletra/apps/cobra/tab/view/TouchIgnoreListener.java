/*
 * Touch listener passed to the host window's bindEditText. It returns false, so touches on the URL
 * box are never consumed here.
 */
package net.priletra.apps.cobra.tab.view;

import android.view.MotionEvent;
import android.view.View;

class TouchIgnoreListener implements View.OnTouchListener {
	final Tab tab;

	TouchIgnoreListener(Tab tab) {
		super();

		this.tab = tab;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
