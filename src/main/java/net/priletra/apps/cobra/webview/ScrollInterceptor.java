package net.priletra.apps.cobra.webview;

/**
 * Asked before each scrollTo of a ScrollableWebView; deltaX and deltaY are the requested scroll
 * position.
 */
public interface ScrollInterceptor {
    ScrollPolicy onScrollTo(GestureWebView webView, String url, int deltaX, int deltaY);
}
