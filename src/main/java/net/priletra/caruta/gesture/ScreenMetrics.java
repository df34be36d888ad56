/*
 * Supplies the WindowManager, the default display and the screen size, and converts between sp and
 * pixels using the display's scaled density.
 */
package net.priletra.caruta.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenMetrics {
	private WindowManager windowManager;
	private Context context;
	private float scaledDensity;
	private Display display;
	
	public ScreenMetrics(Context context) {
		this.context = context;
		initDisplay();
	}
	
	private void initDisplay() {
		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		
		display = windowManager.getDefaultDisplay();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// Cached once: scaleToPixels, spToFloatPixels and pixelsToSp use this value, while
		// spToPixels reads fresh metrics on each call.
		this.scaledDensity = displayMetrics.scaledDensity;
	}
	
	/**
	 * Reads the metrics anew on each call and truncates the result: at scaled density 1.5, 15 sp
	 * gives 22.5, which is returned as 22.
	 */
	public int spToPixels(float sp) {
		// Get the screen's density scale
		DisplayMetrics displayMetrics = new DisplayMetrics();

		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		
		// Convert to pixels, based on the scaled density
		return (int) (sp * displayMetrics.scaledDensity);
	}

	public int scaleToPixels(int units) {
		// Convert to pixels, based on the scaled density
		return (int) (units * scaledDensity);
	}
	
	public Display getDisplay() {
		return this.display;
	}
	
	public float spToFloatPixels(float sp) {
		return sp * scaledDensity;
	}

	/**
	 * Inverse of scaleToPixels, also truncated: 31 px at density 2 gives 15.
	 */
	public int pixelsToSp(int px) {
		return (int)((float)px * 1f / scaledDensity);
	}
	
	public WindowManager getWindowManager() {
		return windowManager;
	}
	
	/**
	 * Queried on each call, so the value follows rotation.
	 */
	public int getScreenWidth() {
		return windowManager.getDefaultDisplay().getWidth();
	}
	
	public int getScreenHeight() {
		return windowManager.getDefaultDisplay().getHeight();
	}
	
}
