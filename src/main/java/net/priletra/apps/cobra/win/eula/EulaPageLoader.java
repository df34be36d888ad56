/*
 * Runnable that loads the EULA page for the required version into the WebView and then shows the
 * window content; EulaWindow posts it 500 ms after building the window.
 */
package net.priletra.apps.cobra.win.eula;

import android.webkit.WebView;

class EulaPageLoader implements Runnable {
    final EulaWindow window;
    private final WebView webView;

    EulaPageLoader(EulaWindow window, WebView webView) {
        this.window = window;
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.loadUrl(window.eulaPreferences.getEulaUrl());
        window.setContentVisible(true);
    }
}
