/*
 * Callback a PageLoader invokes once every tracked WebView has loaded its URL.
 */
package net.priletra.apps.cobra.util;

public interface PageLoadListener {

	void onAllLoaded();
}
