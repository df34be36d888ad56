/*
 * Static window settings read by OverlayWindowFactory; windowType is copied from Settings when the
 * class first loads.
 */
package net.priletra.caruta.gesture;

import android.graphics.PixelFormat;

import net.priletra.caruta.config.Settings;

public class WindowConstants {
	
	public static int defaultWindowFlags = 17040168;
	public static int focusableWindowFlags = 17040160;
	public static int alternateWindowFlags = 17040168;
	public static int windowType = Settings.windowType;
	public static int pixelFormat = 	PixelFormat.TRANSLUCENT;

}
