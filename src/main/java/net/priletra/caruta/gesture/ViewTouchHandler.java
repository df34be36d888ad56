/*
 * Turns one view's touch stream into down, step-move and up callbacks for subclasses, and can
 * piggyback on another handler. attachToView either installs the handler as the view's touch
 * listener or, given a chained handler, puts it in that handler's single forwarding slot, so the
 * installed handler passes each event on before processing it. dispatchTouch keeps one last point,
 * so moves arrive as increments. Nothing is dispatched unless both the enabled flag and the
 * attached flag are true.
 */
package net.priletra.caruta.gesture;

import android.view.MotionEvent;
import android.view.View;

public abstract class ViewTouchHandler implements View.OnTouchListener {
	private ScreenMetrics metrics;
	private OverlayWindow window;
	private View view;
	private boolean enabledFlag = true;
	private boolean attachedFlag = true;
	/**
	 * One slot only: a second handler chained to this one replaces the first.
	 */
	View.OnTouchListener touchListener = null;
	ViewTouchHandler chainedHandler = null;
	private HandlerTouchPoint startPoint;

	public ViewTouchHandler(OverlayWindow window) {
		this.startPoint = new HandlerTouchPoint(this);
		attachWindow(window);
	}

	public ViewTouchHandler(OverlayWindow window, ViewTouchHandler chainedHandler) {
		this.startPoint = new HandlerTouchPoint(this);
		this.chainedHandler = chainedHandler;
		attachWindow(window);
	}

	/**
	 * Forgets the view only; any touch listener already installed stays in place.
	 */
	public void reset() {
		view = null;
	}

	public void attachToViewId(int viewId) {
		attachToView(viewId);
	}

	void setTouchListener(View.OnTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	void attachWindow(OverlayWindow window) {
		this.window = window;
		// Screen metrics come from the window's manager, so the window must not be disposed.
		metrics = window.getManager().getScreenMetrics();
	}

	public void onDown(OverlayWindow window, float rawx, float rawy,
			float logicalX, float logicalY) {
	}

	public abstract void onMove(OverlayWindow window, float deltaX,
			float deltaY, float rawx, float rawy, float logicalX,
			float logicalY);

	public void setEnabled(boolean enabled) {
		this.enabledFlag = enabled;
	}

	/**
	 * Returns false without dispatching while disabled. Moves pass the step since the last down or
	 * move: a down at 50 and a move to 58 give deltaX 8, and the stored point becomes 58.
	 */
	public boolean dispatchTouch(View view, int touchState, float rawx,
			float rawy, float logicalX, float logicalY) {
		if (this.isDisabled())
			return false;
		HandlerTouchPoint point = startPoint;
		switch (touchState) {
		case MotionEvent.ACTION_UP:
			onUp(this.window, rawx, rawy, logicalX, logicalY);
			break;

		case MotionEvent.ACTION_DOWN:
			point.startX = rawx;
			point.startY = rawy;
			onDown(this.window, rawx, rawy, logicalX, logicalY);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = rawx - point.startX;
			float dy = rawy - point.startY;
			onMove(this.window, dx, dy, rawx, rawy, logicalX, logicalY);
			point.startX = rawx;
			point.startY = rawy;
			break;
		}
		return false;
	}

	public int getScreenWidth() {
		return metrics.getScreenWidth();
	}

	/**
	 * Without a chained handler, the id must resolve in the window's view, because the result is
	 * used directly. With a chained handler, the view is still looked up, but the listener goes on
	 * the chained handler.
	 */
	public void attachToView(int viewId) {
		view = window.getView().findViewById(viewId);
		if (chainedHandler == null)
			view.setOnTouchListener(this);
		else
			chainedHandler.setTouchListener(this);
	}

	public void onUp(OverlayWindow window, float rawx, float rawy,
			float logicalX, float logicalY) {
	}

	public void setAttached(boolean attached) {
		this.attachedFlag = attached;
	}

	public int getScreenHeight() {
		return metrics.getScreenHeight();
	}

	public boolean isDisabled() {
		return this.isEnabled() == false;
	}

	public boolean isEnabled() {
		// Both flags must be true; setEnabled and setAttached each clear one of them.
		return enabledFlag && attachedFlag;
	}

	public void onDetach() {
	}

	/**
	 * Takes this handler off its view, or off the handler it is chained to, and drops the view.
	 */
	public void dispose() {
		// Clears the chained handler's slot even if another handler has taken it since.
		if (chainedHandler != null)
			chainedHandler.setTouchListener(null);
		else if (view != null)
			view.setOnTouchListener(null);
		view = null;
		onDetach();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (isDisabled())
			return false;
		// Forwarding comes first and happens only while this handler is enabled, so when it is
		// disabled the forwarded handler gets nothing either; the forwarded result is ignored.
		if (touchListener != null)
			touchListener.onTouch(v, event);

		float logicalX, logicalY;
		logicalX = event.getX();
		logicalY = event.getY();
		float rawX = event.getRawX(), rawY = event.getRawY();
		// CANCEL and pointer actions match no case below but are still consumed.
		int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			dispatchTouch(v, MotionEvent.ACTION_DOWN, rawX, rawY, logicalX,
					logicalY);
			break;
		case MotionEvent.ACTION_MOVE:
			dispatchTouch(v, MotionEvent.ACTION_MOVE, rawX, rawY, logicalX,
					logicalY);
			break;
		case MotionEvent.ACTION_UP:
			dispatchTouch(v, MotionEvent.ACTION_UP, rawX, rawY, logicalX,
					logicalY);
			break;
		}
		return true;
	}
}
