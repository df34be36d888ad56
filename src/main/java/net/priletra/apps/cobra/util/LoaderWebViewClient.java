/*
 * Forwards each WebView page-finished event to its PageLoader. The report is posted 800 ms later
 * on the loader's handler as a PageFinishedTask.
 */
package net.priletra.apps.cobra.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView Client
 */
class LoaderWebViewClient extends WebViewClient {

    final PageLoader loader;
	
	LoaderWebViewClient(PageLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		this.loader.handler.postDelayed(new PageFinishedTask(this, url), 800L);
	}
}
