/*
 * Runnable posted after a page finishes; when it runs, it reports the finished URL to the client's
 * PageLoader.
 */
package net.priletra.apps.cobra.util;

class PageFinishedTask implements Runnable {
	
	final LoaderWebViewClient client;
	private final String url;
	
	PageFinishedTask(LoaderWebViewClient client, String url) {
		this.client = client;
		this.url = url;
	}
	
	@Override
	public void run() {
		this.client.loader.onPageLoaded(this.url);
	}
}
