/*
 * Reports touches outside the overlay window to an OutsideTouchListener; down, move and up add no
 * behaviour of their own.
 */
package net.priletra.caruta.gesture;

import android.view.View;

public class OutsideTouchHandler extends MultiViewTouchHandler {
	private OutsideTouchListener listener;

	public OutsideTouchHandler(OverlayWindow window) {
		super(window);
	}

	@Override
	public void onDown(OverlayWindow window, float rawX, float rawY, float x,
			float y) {
		super.onDown(window, rawX, rawY, x, y);
	}

	@Override
	public void onMove(OverlayWindow window, float deltaX, float deltaY,
			float rawX, float rawY, float x, float y) {
	}

	/**
	 * Reached only on ACTION_OUTSIDE, which Android delivers only to windows whose flags ask for
	 * outside touches; only the raw coordinates are passed on.
	 */
	@Override
	public void onViewTouch(OverlayWindow window, View view, float rawX,
			float rawY, float x, float y) {
		if (listener != null) {
			listener.onOutsideTouch(window, rawX, rawY);
		}
	}

	public void setListener(OutsideTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public void onUp(OverlayWindow window, float rawX, float rawY, float x,
			float y) {
		super.onUp(window, rawX, rawY, x, y);
	}
}
