/*
 * Builds OverlayWindows whose layout params mirror their starting position and size. The rect is
 * filled first, while no view is set, so no update runs; then the params are built from it and the
 * view and params are attached. The window reaches the screen only on a later show or update.
 */
package net.priletra.caruta.gesture;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import net.priletra.caruta.config.Settings;

public class OverlayWindowFactory {
	private Context context;
	private OverlayManager manager;

	protected OverlayWindowFactory(Context context, OverlayManager manager) {
		this.context = context;
		this.manager = manager;
	}

	private int getWindowType() {
		return WindowConstants.windowType;
	}
	
	private LayoutParams buildLayoutParams(OverlayWindow window) {
		LayoutParams layoutParams = new LayoutParams();

		// With top-left gravity, x and y are offsets from the screen's top-left corner.
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

		layoutParams.x = window.getX();
		layoutParams.y = window.getY();

		layoutParams.width = window.getWidth();
		layoutParams.height = window.getHeight();
		layoutParams.type = getWindowType(); 
		
		layoutParams.flags = Settings.windowFlags;

		layoutParams.format = WindowConstants.pixelFormat;
		// 0 selects no window animation.
		layoutParams.windowAnimations = 0;

		return layoutParams;

	}

	public OverlayWindow createWindow(int x, int y, int width, int height,View v) {
		OverlayWindow window = new OverlayWindow(manager);
		window.setX(x);
		window.setY(y);
		window.setWidth(width);
		window.setHeight(height);
		
		LayoutParams lp = buildLayoutParams(window);
		// Both setters reject a second call, so each window gets exactly one view and one params
		// object.
		window.setView(v);
		window.setLayoutParams(lp);
		
		
		return window;
	}

}
