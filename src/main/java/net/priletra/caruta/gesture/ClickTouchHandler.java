/*
 * Turns touches on registered views into press, release and click callbacks, and cancels the press
 * once the finger wanders.
 */
package net.priletra.caruta.gesture;

import net.priletra.caruta.config.Settings;

public class ClickTouchHandler extends MultiViewTouchHandler {
	private ClickState clickState;
	private ClickListener listener;
	private float slop, startX, startY, totalDistance;

	public ClickTouchHandler(OverlayWindow window) {
		super(window);
		clickState = ClickState.CLICK_OFF;
		startX = -1f;
		startY = -1f;
		// Taken from Settings.getBaseSize once at construction, so later changes to that setting
		// are not seen.
		slop = Settings.getBaseSize();
		totalDistance = 0;
	}

	@Override
	public void onDown(OverlayWindow window, float rawX, float rawY, float x,
			float y) {
		// Reset before the disabled check, so each gesture that reaches this handler starts from
		// zero.
		totalDistance = 0;
		if (isDisabled())
			return;
		clickState = ClickState.CLICK_ON;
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
		// deltaX and deltaY are the step since the previous event, so dist is one step and
		// totalDistance sums the path; three steps of 6 give 18, which is past 15 and releases the
		// press even when every step is below slop.
		float dist = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
		totalDistance += dist;
		boolean tooFar = totalDistance > 15f;
		if (ClickState.CLICK_ON == clickState && (dist >= slop || tooFar)) {
			clickState = ClickState.CLICK_OFF;
			if (listener != null)
				listener.onRelease();
		}
	}

	public void setListener(ClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onUp(OverlayWindow window, float rawX, float rawY, float x,
			float y) {
		if (isDisabled())
			return;
		if (listener != null) {
			if (ClickState.CLICK_ON == clickState) {
				clickState = ClickState.CLICK_OFF;
				listener.onRelease();
				float dx = (startX - rawX);
				float dy = (startY - rawY);
				float dist = (float) Math.sqrt(dx * dx + dy * dy);
				// Straight-line distance from the down point; the click fires after onRelease, and
				// only if no move has already cancelled the press.
				if (dist <= slop) {
					listener.onClick();
				}
			}
		}

	}
}
