package net.priletra.apps.cobra.browser.host;

/**
 * 
 * Provides an enum for image format
 */
public enum ImageFormat {
	/**
	 * JPEG files get the ".jpg" extension; PNG and anything else get ".png".
	 */
	JPEG,
	PNG
}
