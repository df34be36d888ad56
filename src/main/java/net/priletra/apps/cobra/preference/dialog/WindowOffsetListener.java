/*
 * Records in the settings window the first width difference and the first height difference
 * reported by a size change.
 */
package net.priletra.apps.cobra.preference.dialog;

import net.priletra.caruta.flexwindow.WindowSizeListener;

class WindowOffsetListener implements WindowSizeListener {
	final SettingWindow owner;

	WindowOffsetListener(SettingWindow owner_) {
		owner = owner_;
	}

	@Override
	public void onSizeChanged(
			int w, int h, int oldw, int oldh) {
		// Record only the first reported size difference.
		if (null == owner.firstWidthChange) {
			// For example, w=480 after oldw=0 stores 480, and later callbacks leave it unchanged.
			owner.firstWidthChange = w - oldw;
		}
		if (null == owner.firstHeightChange) {
			owner.firstHeightChange = h - oldh;
		}
	}
};
