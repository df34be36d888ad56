package net.priletra.apps.cobra.browser.host;

/**
 * 
 * Provides an enum for storage location
 */
public enum StorageLocation {
	/**
	 * Used by ScreenshotSaver as external root, public Pictures, or app files directory.
	 */
	EXTERNAL_STORAGE_ROOT_DIR,
    EXTERNAL_STORAGE_PUBLIC_PICTURE,
    INTERNAL_APP_STORAGE
};
