/*
 * Start modes handed with queued pages to BrowserPane.start through restorePages.
 */
package net.priletra.apps.cobra.win.main;

public enum StartMode {
	FIRST_RESTORE_HISTORY,
	INTENTED_EXTERNAL_URL,
	INTENTED_EXTERNAL_URL_BOOKMARK
}
