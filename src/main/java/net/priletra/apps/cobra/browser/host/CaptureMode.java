package net.priletra.apps.cobra.browser.host;

/**
 * 
 * Provides an enum for capture mode
 */
public enum CaptureMode {
	/**
	 * Full mode saves the whole page; the other mode crops to the visible area.
	 */
	SAVE_FULL_WEB_SITE_IMAGE, 
    SAVE_JUST_LOOKING_IMAGE
}
