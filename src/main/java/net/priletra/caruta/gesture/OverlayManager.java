/*
 * Owns every overlay window's view in the system WindowManager and keeps their stacking order. Two
 * parallel lists, views and windows, hold the registered entries in the same order with the
 * topmost last, and each add, remove or raise edits both lists together. Windows reach the manager
 * through OverlayWindow.update, which calls addWindow, and leave through removeWindow when they
 * are disposed.
 */
package net.priletra.caruta.gesture;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import net.priletra.caruta.config.Settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OverlayManager {
	private List windows;
	private OverlayWindowFactory windowFactory;
	private ScreenMetrics screenMetrics;
	private List views;

	public OverlayManager(Context context) {
		views = new ArrayList();
		windows = new ArrayList();
		this.screenMetrics = new ScreenMetrics(context);
		this.windowFactory = new OverlayWindowFactory(context, this);
	}

	/**
	 * The view is removed and added again through the WindowManager, and both lists move it to
	 * their end so the topmost entry stays last.
	 */
	private void moveWindowToTop(OverlayWindow window, View view) {
		WindowManager windowManager = screenMetrics.getWindowManager();
		views.remove(view);
		windows.remove(window);
		LayoutParams layoutParams = window.getLayoutParams();

		windowManager.removeViewImmediate(view);
		windowManager.addView(view, layoutParams);
		views.add(view);
		windows.add(window);

		// The raised window is then told notifyVisibility(false).
		window.notifyVisibility(false);

	}

	public Display getDisplay() {
		return screenMetrics.getDisplay();
	}

	public OverlayWindow createWindow(int x,
			int y, int width, int height,View v) {
		return windowFactory.createWindow(x,
				y, width, height,v);
	}

	/**
	 * The first call adds the view and appends to both lists; later calls for the same view only
	 * push the new layout params.
	 */
	protected void addWindow(OverlayWindow window) {
		View view = window.getView();
		LayoutParams layoutParams = window.getLayoutParams();
		WindowManager windowManager = screenMetrics.getWindowManager();
		if (views.contains(view)) {
			windowManager.updateViewLayout(view, layoutParams);
		} else {
			windowManager.addView(view, layoutParams);
			views.add(view);
			windows.add(window);
		}
	}

	public void bringToFront(OverlayWindow window, boolean forceZOrder) {
		

		// Does nothing unless Settings.sticky is set, and does nothing for a disposed window.
		if (!Settings.sticky || window.isDisposed())
			return;

		View view = window.getView();
		int depth = views.indexOf(view);

		// Read before the move, so notifyChanged goes to the previous top; at least one window
		// must be registered.
		OverlayWindow topWindow = (OverlayWindow) windows.get(windows.size()-1);
		boolean isTop = false;
		if (depth == views.size() - 1)
			isTop = true;
		// forceZOrder re-adds a window even when it is already on top.
		if (forceZOrder || !isTop) {
			moveWindowToTop(window, view);
			topWindow.notifyChanged();

		}

	}

	public void removeAllWindows() {
		// Iterate over a copy, removeWindow modifies the list
		Iterator i = new ArrayList(windows).iterator();
		while (i.hasNext()) {
			OverlayWindow window = (OverlayWindow) i.next();
			this.removeWindow(window);
		}
	}

	public void hideWindow(OverlayWindow window) {
		// With one window or none, nothing happens; otherwise the window gets
		// notifyVisibility(true) and the second entry from the top gets notifyChanged. The layout
		// itself is not touched here.
		if (windows.size() > 1) {
			window.notifyVisibility(true);
			OverlayWindow topWindow = (OverlayWindow) windows.get(windows.size() - 1 - 1);
			topWindow.notifyChanged();
		}
	}

	/**
	 * Returns 0 for the topmost window; with three views and this one first, it returns 2. A view
	 * that is not registered gives indexOf -1, so the result is the list size.
	 */
	public int getWindowDepth(OverlayWindow window) {
		View view = window.getView();
		int depth = views.indexOf(view);
		int zOrder = views.size() - 1 - depth;
		return zOrder;
	}

	public ScreenMetrics getScreenMetrics() {
		return screenMetrics;
	}

	public void raiseWindow(OverlayWindow window) {
		this.bringToFront(window,false);

	}

	/**
	 * Unknown windows are ignored; removeViewImmediate takes the view off the screen at once
	 * rather than on a later frame.
	 */
	public void removeWindow(OverlayWindow window) {
		if (windows.contains(window)) {
			View view = window.getView();
			LayoutParams layoutParams = window.getLayoutParams();
			WindowManager windowManager = screenMetrics.getWindowManager();
			windows.remove(window);
			if (views.contains(view)) {
				windowManager.removeViewImmediate(view);
				views.remove(view);
			}
		}
	}

}
