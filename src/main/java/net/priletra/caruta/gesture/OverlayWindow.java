/*
 * Wraps one overlay view and its WindowManager layout, and mirrors a position and size rect to the
 * screen. Setters write to rect, whose listener is this window, so each real change calls update.
 * update copies rect into visibleRect, pushes either that or the off-screen hiddenRect into the
 * layout params, and asks the manager to add or relayout the view. Nothing reaches the screen
 * until both the view and the layout params are set. The window also fans its view's touches out
 * to registered listeners and reports changes, visibility and disposal to one OverlayListener.
 */
package net.priletra.caruta.gesture;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OverlayWindow implements OnTouchListener, Updatable {

	private LayoutParams layoutParams;
	private OverlayListener listener;
	private boolean disposed;
	private final List layouts;
	private OverlayManager manager;
	private List touchListeners;
	/**
	 * Null until the first show or update, true after show, and false after hide or after an
	 * update made before any show.
	 */
	private Boolean visible = null;
	/**
	 * Has this window as listener, so setters trigger update; visibleRect and hiddenRect have no
	 * listener and are written directly.
	 */
	private WindowRect rect;
	private WindowRect visibleRect;
	private WindowRect hiddenRect;
	private View view;

	protected OverlayWindow(OverlayManager manager) {
		this.layouts = new ArrayList();
		this.touchListeners = new ArrayList();
		this.manager = manager;
		this.rect = new WindowRect(this);
		this.visibleRect = new WindowRect(null);
		this.hiddenRect = new WindowRect(null);
	}

	private void checkNotDisposed() {
		if (disposed)
			throw new RuntimeException("Already disposed.");
	}

	public void update() {
		// Before setView, rect changes are only stored, which lets the factory set position and
		// size first.
		if (view == null) {

		} else {

			visibleRect.x = rect.x;
			visibleRect.y = rect.y;
			visibleRect.width = rect.width;
			visibleRect.height = rect.height;

			if (visible != null && visible.booleanValue() == true) {
				layoutParams.x = visibleRect.x;
				layoutParams.y = visibleRect.y;
				layoutParams.width = visibleRect.width;
				layoutParams.height = visibleRect.height;
			} else {
				// A window that was never shown is placed at hiddenRect, which stays all zeros
				// until hide has run.
				visible = false;
				layoutParams.x = hiddenRect.x;
				layoutParams.y = hiddenRect.y;
				layoutParams.width = hiddenRect.width;
				layoutParams.height = hiddenRect.height;

			}

			// Once the view is set, layoutParams must be set as well, because they are written
			// above.
			manager.addWindow(this);
		}
	}

	public void setX(int newX) {
		checkNotDisposed();
		rect.setX(newX);
	}

	public void setPosition(int newX, int newY) {
		checkNotDisposed();

		rect.setPosition(newX, newY);

	}

	/**
	 * Null and repeated registrations are ignored.
	 */
	public void addTouchListener(OnTouchListener touchListener) {
		if (touchListener != null) {
			if (touchListeners.contains(touchListener) == false) {
				touchListeners.add(touchListener);
			}
		}
	}

	void setView(View view) {
		if (this.view != null) {
			throw new RuntimeException("View already set.");
		}
		this.view = view;
		// Routes the view's touches through onTouch to every listener.
		view.setOnTouchListener(this);
	}

	/**
	 * Listeners run in registration order; their results are ignored and the event is left
	 * unconsumed.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		Iterator i = touchListeners.iterator();
		while (i.hasNext()) {
			OnTouchListener touchListener = (OnTouchListener) i.next();
			touchListener.onTouch(view, event);
		}
		return false;
	}

	protected void setLayoutParams(LayoutParams layoutParams) {
		if (this.layoutParams != null) {
			throw new RuntimeException("LayoutParams already set.");
		}
		this.layoutParams = layoutParams;
	}

	public void addLayout(LinearLayout linearLayout) {
		layouts.add(linearLayout);
	}

	public void setListener(OverlayListener listener) {
		this.listener = listener;
	}

	public void notifyVisibility(boolean visible) {
		if (listener != null)
			listener.onVisibilityChanged(visible);
	}

	public List getLayouts() {
		return layouts;
	}

	public void setY(int newY) {
		checkNotDisposed();
		rect.setY(newY);

	}

	public void setSize(int newWidth, int newHeight) {
		checkNotDisposed();
		rect.setSize(newWidth, newHeight);
	}

	protected OverlayManager getManager() {
		return manager;
	}

	public void setWidth(int width) {
		checkNotDisposed();
		rect.setWidth(width);
	}

	public void show() {
		// Repeated calls while already visible do nothing.
		if (visible == null || visible == false) {
			visible = true;
			update();
		}
	}

	public void setHeight(int height) {
		checkNotDisposed();

		rect.setHeight(height);
	}

	public void hide() {
		if (visible != null && visible == true) {
			visible = false;
			// Without a view, the flag changes but nothing is moved.
			if (view != null) {
				// Parks the window its own size above and left of the origin, keeping the size; a
				// 200x100 window goes to -200, -100.
				hiddenRect.x = -visibleRect.width;
				hiddenRect.y = -visibleRect.height;
				hiddenRect.width = visibleRect.width; // keep same size
				hiddenRect.height = visibleRect.height; // keep same size

				update();
			}
		}
	}

	public void dispose() {
		// A window that was never shown or updated is not disposed here and stays usable.
		if (visible == null)
			return;
		if (disposed)
			return;

		if (listener != null)
			listener.onDisposing();
		// Removal happens between the two listener calls; afterwards the getters and setters that
		// call checkNotDisposed throw, and getLayoutParams returns null.
		manager.removeWindow(this);
		disposed = true;
		view = null;
		layoutParams = null;
		manager = null;
		rect = null;
		visibleRect = null;
		hiddenRect = null;
		if (listener != null)
			listener.onDisposed();
	}

	public int getX() {
		checkNotDisposed();
		return rect.getX();
	}

	public int getY() {
		checkNotDisposed();
		return rect.getY();
	}

	public int getWidth() {
		checkNotDisposed();
		return rect.getWidth();
	}

	public int getHeight() {
		checkNotDisposed();
		return rect.getHeight();
	}

	public View getView() {
		checkNotDisposed();
		return view;
	}

	public LayoutParams getLayoutParams() {
		return layoutParams;
	}

	public boolean isDisposed() {
		return disposed;
	}

	public void notifyChanged() {
		if (listener != null)
			listener.onChanged();
	}

}
