/*
 * Loads one URL into a set of WebViews and tells a listener when all of them have reported
 * finishing. start records the URL and listener, resets the count, then installs a
 * LoaderWebViewClient on each view before loading. Each finish comes back, delayed, as
 * onPageLoaded on the handler's thread, where matching finishes are counted against the number of
 * views.
 */
package net.priletra.apps.cobra.util;

import android.os.Handler;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * WebViewのページロードが完了するまで待つクラス
 */
public class PageLoader {
	
	private final int timeoutMillis = 800;
	private volatile int loadedCount;

    final Handler handler;
	private final List webViews = new ArrayList();
    private String url;
    private PageLoadListener callback;
	
	public PageLoader(Handler handler) {
		this.handler = handler;
	}
	
	public PageLoader(Handler handler, List webViews) {
		this.handler = handler;
		this.webViews.addAll(webViews);
	}
	
	private void loadPages() {
		for (WebView view : (List<WebView>)this.webViews) {
			view.setWebViewClient(new LoaderWebViewClient(this));
			view.loadUrl(this.url);
		}
	}

    void onPageLoaded(String url) {	
		int i = this.webViews.size();
        // A finish that reports a different URL is not counted. With 3 views, the callback fires
        // when the third matching finish arrives.
        if (this.url.equals(url))
            this.loadedCount++;
		if ((this.loadedCount == i) && (this.callback != null)) {
            this.callback.onAllLoaded();
        }
    }
	
	public void addWebView(WebView webView) {
        this.webViews.add(webView);
    }
	
	public void start(String url, PageLoadListener callback) {
		this.callback = callback;
		this.url = url;
		this.loadedCount = 0;
		loadPages();
	}	
}
