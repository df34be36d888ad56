/*
 * Decides whether a WebView scroll may go ahead by comparing the vertical delta with the view's
 * title height, under two app flags. The web view passed in must be a ScrollableWebView, or the
 * cast throws. For example, with titleHeight 120: deltaY 115 gives a difference of 5, so the
 * scroll is blocked, while deltaY 130 gives exactly 10 and is allowed. When blocked,
 * scrollToTopEnabled picks the go-to-top variant.
 */
package net.priletra.apps.cobra.browser.host;

import net.priletra.apps.cobra.preference.AppFlags;
import net.priletra.apps.cobra.webview.GestureWebView;
import net.priletra.apps.cobra.webview.ScrollInterceptor;
import net.priletra.apps.cobra.webview.ScrollPolicy;
import net.priletra.apps.cobra.webview.ScrollableWebView;

class ScrollDecider implements ScrollInterceptor  {
    final TabManager host;

    ScrollDecider(TabManager host) {
        this.host = host;
    }

    @Override
    public ScrollPolicy onScrollTo(GestureWebView webView, String url, int deltaX, int deltaY) {

        ScrollableWebView sv = (ScrollableWebView) webView;

        // When the check is enabled, scrolling is cancelled if the new
        // position lies within 10 pixels of the title height.

        int titleHeight = sv.getTitleHeight();
        if (AppFlags.scrollCheckEnabled) {
            return (Math.abs(titleHeight - deltaY) < 10) ?
                    (AppFlags.scrollToTopEnabled ?
                            ScrollPolicy.CANNOT_SCROLL_BUT_GO_TO_TOP :
                            ScrollPolicy.CANNOT_SCROLL) :
                    ScrollPolicy.ALLOW_SCROLL;
        } else
            return ScrollPolicy.ALLOW_SCROLL;
    }

}
