/*
 * Receives the action of the quick-menu button that was clicked.
 */
package net.priletra.apps.cobra.browser.host;

public interface QuickMenuListener {
	public void onActionSelected(QuickMenuAction action);
}
