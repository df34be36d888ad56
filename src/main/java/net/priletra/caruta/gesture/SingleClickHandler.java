/*
 * Turns one view's touches into press, release and click callbacks, and drops the press when a
 * single move step exceeds the base size. It can be chained to another ViewTouchHandler so that
 * both see the same events.
 */
package net.priletra.caruta.gesture;

import net.priletra.caruta.config.Settings;

public class SingleClickHandler extends ViewTouchHandler {
	private SimpleClickState clickState;
	private SingleClickListener listener;
	private float startX, startY;

	public SingleClickHandler(OverlayWindow window,
			ViewTouchHandler chainedHandler) {

		super(window, chainedHandler);
		clickState = SimpleClickState.CLICK_OFF;
		startX = -1f;
		startY = -1f;
	}

	@Override
	public void onDown(OverlayWindow window, float rawX, float rawY, float x,
			float y) {
		if (isDisabled())
			return;
		clickState = SimpleClickState.CLICK_ON;
		if (listener != null) {
			listener.onPress();
			startX = rawX;
			startY = rawY;
		}
	}

	@Override
	public void onMove(OverlayWindow window, float deltaX, float deltaY,
			float rawX, float rawY, float x, float y) {
		if (isDisabled())
			return;
		float dist = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
		// Only the step since the previous event is checked, with no running total, so many small
		// steps never cancel the press; the check in onUp still needs the finger to end near the
		// start.
		if ((SimpleClickState.CLICK_ON == clickState && dist > Settings
				.getBaseSize())) {
			clickState = SimpleClickState.CLICK_OFF;
			if (listener != null)
				listener.onRelease();
		}
	}

	public void setListener(SingleClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onUp(OverlayWindow window, float rawX, float rawY, float x,
			float y) {
		if (isDisabled())
			return;
		if (listener != null) {
			if (SimpleClickState.CLICK_ON == clickState) {
				clickState = SimpleClickState.CLICK_OFF;
				listener.onRelease();
				float dx = (startX - rawX);
				float dy = (startY - rawY);
				float dist = (float) Math.sqrt(dx * dx + dy * dy);
				// The base size is read on each call, unlike ClickTouchHandler's fixed slop; with
				// a base size of 20, an up 19.9 from the start clicks and one 20 away does not.
				// The exact-position test still lets a click through when the base size is 0.
				if ((startX == rawX && startY == rawY)
						|| dist < Settings.getBaseSize()) {
					listener.onClick();
				}
			}
		}
	}

}
