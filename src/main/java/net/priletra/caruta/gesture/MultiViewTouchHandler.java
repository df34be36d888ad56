/*
 * Routes touches on an overlay window to whichever registered child view lies under the finger,
 * then turns them into down, step-move, up and outside callbacks for subclasses. The constructor
 * adds the handler to the window's touch listeners, so OverlayWindow.onTouch forwards every event
 * here. onTouch hit-tests views from the last registered to the first, using AnchorRect to sum
 * each view's offsets through its ancestors. dispatchTouch keeps a last point per view in
 * ViewState, so moves arrive as increments, and moves count only while the finger stays over the
 * view pressed at down.
 */
package net.priletra.caruta.gesture;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Deprecated
public abstract class MultiViewTouchHandler implements View.OnTouchListener {

	private List views;
	/**
	 * Maps each registered view to its ViewState; only views added here may reach hitTest or
	 * dispatchTouch, which use the lookup result directly.
	 */
	private Map viewStates;
	private boolean enabled;
	private OverlayWindow window;
	private int screenHeight, screenWidth, windowWidth, windowHeight;
	/**
	 * View chosen at ACTION_DOWN and cleared at ACTION_UP.
	 */
	private View pressedView;

	public MultiViewTouchHandler(OverlayWindow window) {
		this.viewStates = new HashMap();
		this.views = new ArrayList();
		this.pressedView = null;
		this.enabled = true;

		this.window = window;
		this.window.addTouchListener(this);
		ScreenMetrics st = this.window.getManager().getScreenMetrics();
		screenWidth = st.getScreenWidth();
		screenHeight = st.getScreenHeight();
		windowWidth = window.getWidth();
		windowHeight = window.getHeight();
	}

	/**
	 * Right and bottom are the summed left and top plus the view's current size; a view at left 10
	 * inside a parent at 20 with width 50 spans 30 to 80.
	 */
	private void computeRect(View v, AnchorRect rect) {
		rect.reset();

		this.accumulateOffset(v, rect);
		rect.right = rect.left + v.getWidth();
		rect.bottom = rect.top + v.getHeight();
	}

	private boolean hitTest(View v, int x, int y) {
		ViewState state = (ViewState) viewStates.get(v);

		if (state.anchorRect == null)
			state.anchorRect = new AnchorRect(this);
		AnchorRect rect = state.anchorRect;
		// Recomputed on every test, so layout changes since the last touch are picked up.
		computeRect(v, state.anchorRect);
		int aleft = rect.left;
		int atop = rect.top;
		int aright = rect.right;
		int abottom = rect.bottom;

		// Edges are inclusive: with left 30 and right 80, x values of 30 and 80 both hit.
		if (aright >= x && x >= aleft) {
			if (abottom >= y && y >= atop) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}

	}

	/**
	 * On the first walk this adds the view's left and top, records each ViewGroup parent and
	 * recurses until the parent is null or not a ViewGroup, then sets rootReached. Later walks add
	 * the view's offset plus the cached ancestors' current offsets without climbing.
	 */
	private void accumulateOffset(View v, AnchorRect rect) {
		int l = v.getLeft();
		int t = v.getTop();
		rect.left = rect.left + l;
		rect.top = rect.top + t;

		if (rect.isRootReached()) {
			Iterator i = rect.getAnchorViews().iterator();
			while (i.hasNext()) {
				View p = (View) i.next();
				rect.left = rect.left + p.getLeft();
				rect.top = rect.top + p.getTop();
			}
			return;
		}
		ViewParent p = v.getParent();
		if (p == null) {
			rect.setRootReached(true);
		} else if (p instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) p;

			rect.addAnchorView(vg);
			accumulateOffset(vg, rect);
		} else {
			rect.setRootReached(true);

		}

	}

	/**
	 * The lookup runs within the window's root view, and an unknown id is ignored.
	 */
	public void addViewById(int viewId) {
		View v = window.getView().findViewById(viewId);
		if (v != null)
			addView(v);
	}

	/**
	 * Views added later are tested first in onTouch, so a later view wins where two overlap.
	 */
	public void addView(View view) {
		this.views.add(view);
		ViewState state = new ViewState(this);
		viewStates.put(view, state);
	}

	public void onDown(OverlayWindow window, float rawx, float rawy,
			float x, float y) {
	}

	public abstract void onMove(OverlayWindow window, float deltaX,
			float deltaY, float rawx, float rawy, float x, float y);

	/**
	 * Called only for ACTION_OUTSIDE; touchView is null unless a registered view also contains the
	 * point.
	 */
	public void onViewTouch(OverlayWindow window, View touchView, float rawx,
			float rawy, float lx, float ly) {
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isDisabled() {
		return !enabled;
	}

	/**
	 * MOVE passes the step since the last down or move and then stores the new point: a down at
	 * 100 followed by moves to 104 and 107 gives 4, then 3. Returns false in every case.
	 */
	public boolean dispatchTouch(View touchView, int touchState, float rawx,
			float rawy, float x, float y) {
		ViewState state = (ViewState) viewStates.get(touchView);
		MultiTouchPoint point = state.touchPoint;

		switch (touchState) {
		case MotionEvent.ACTION_UP:
			onUp(this.window, rawx, rawy, x, y);
			break;

		case MotionEvent.ACTION_DOWN:
			point.startX = rawx;
			point.startY = rawy;
			onDown(this.window, rawx, rawy, x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = rawx - point.startX;
			float dy = rawy - point.startY;
			onMove(this.window, dx, dy, rawx, rawy, x, y);
			point.startX = rawx;
			point.startY = rawy;
			break;
		}
		return false;
	}

	public void onDetach() {
	}

	/**
	 * Forgets every registered view, so no later touch reaches the callbacks.
	 */
	public void dispose() {
		// The handler stays in the window's listener list, so onTouch keeps running; with no views
		// left, only ACTION_OUTSIDE goes on, to onViewTouch.
		views.clear();
		viewStates.clear();
		pressedView = null;
		onDetach();
	}

	public void onUp(OverlayWindow window, float rawx, float rawy,
			float x, float y) {
	}

	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		float x = event.getX(), y = event.getY();
		float newX = event.getRawX(), newY = event.getRawY();

		View touchView = null;
		int size = views.size();
		float touchX = 0, touchY = 0;

		// Topmost visible view containing the touch point
		for (int i = 0; i < size; i++) {

			// Walks from the last registered view back to the first.
			View viewToCheck = (View) views.get(size - i - 1);

			// x and y are relative to the view the event came from, and they are truncated to int
			// before the test.
			if (viewToCheck.getVisibility() == View.VISIBLE
					&& hitTest(viewToCheck, (int) x, (int) y)) {
				touchX = event.getRawX();
				touchY = event.getRawY();
				touchView = viewToCheck;
				break;
			}
		}
		// Events over no registered view are left unconsumed, except outside touches.
		if (touchView == null && action != MotionEvent.ACTION_OUTSIDE)
			return false;

		View pressedView = this.pressedView;
		switch (action) {
		case MotionEvent.ACTION_OUTSIDE:
			onViewTouch(this.window, touchView, newX, newY, x, y);
			break;
		case MotionEvent.ACTION_DOWN:
			pressedView = touchView;
			this.pressedView = pressedView;
			dispatchTouch(touchView, MotionEvent.ACTION_DOWN, touchX, touchY, x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves that leave the pressed view, or land on another registered view, are dropped.
			if (pressedView == touchView) {
				dispatchTouch(touchView, MotionEvent.ACTION_MOVE, touchX, touchY, x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			// UP goes to the view under the finger, which may differ from the one pressed at down.
			dispatchTouch(touchView, MotionEvent.ACTION_UP, touchX, touchY, x, y);
			this.pressedView = null;
			
			break;
		}
		// Every event that gets this far is consumed.
		return true;
	}
}
