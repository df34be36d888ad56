/*
 * Receives page events, each keyed by its WebView. Progress, icon and title come from
 * LoggingChromeClient; page start and finish and market and media URLs come from
 * LoggingWebViewClient.
 */
package net.priletra.apps.cobra.webclient;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebViewListener {
    void onProgressChanged(WebView view, int progress);

    void onReceivedIcon(WebView view, Bitmap icon);

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap icon);

    void onReceivedTitle(WebView view, String title);

    void onMarketUrlOpened(WebView view, String url);

    void onMediaUrlOpened(WebView view, String audioUrl);
}
