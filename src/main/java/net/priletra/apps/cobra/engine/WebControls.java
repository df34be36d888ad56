package net.priletra.apps.cobra.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.priletra.apps.cobra.preference.AppFlags;
import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.webclient.ChromeCallback;
import net.priletra.apps.cobra.webclient.LoggingChromeClient;
import net.priletra.apps.cobra.webclient.LoggingWebViewClient;
import net.priletra.apps.cobra.webclient.WebViewListener;
import net.priletra.apps.cobra.webview.ScrollableWebView;

/**
 * The web engine of one tab: builds its web view, drives navigation, and passes the web view's
 * events on to every listener added with addListener, naming the tab.
 */
public class WebControls implements WebViewListener {
    /**
     * Sent instead of the mobile user agent when the desktop site is asked for.
     */
    private static final String DESKTOP_USER_AGENT =
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
    private final Tab tab;
    /**
     * Listeners are called in the order they were added.
     */
    private final List listeners = new CopyOnWriteArrayList();
    private ScrollableWebView webView;

    public WebControls(Tab tab) {
        this.tab = tab;
    }

    /**
     * Builds the tab's web view with the logging clients and the settings held in AppFlags.
     */
    public WebView createWebView() {
        Context context = tab.getContext();

        webView = new ScrollableWebView(context);
        webView.setWebViewClient(new LoggingWebViewClient(this, context));
        webView.setWebChromeClient(new LoggingChromeClient(this));
        applySettings();
        return webView;
    }

    /**
     * Puts the settings held in AppFlags into the web view. reload runs it again, so the reload of
     * every tab that follows a settings change applies them to the open tabs too.
     */
    private void applySettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(AppFlags.javascript);
        // Pinch zoom comes with the built-in zoom; the buttons are shown only when asked for.
        settings.setSupportZoom(AppFlags.pinchZoom || AppFlags.buttonZoom);
        settings.setBuiltInZoomControls(AppFlags.pinchZoom || AppFlags.buttonZoom);
        settings.setDisplayZoomControls(AppFlags.buttonZoom);
        // A null user agent string restores the default one.
        settings.setUserAgentString(AppFlags.browsePcSite ? DESKTOP_USER_AGENT : null);
        settings.setPluginState(AppFlags.plugin ? WebSettings.PluginState.ON : WebSettings.PluginState.OFF);
        settings.setSaveFormData(AppFlags.saveFormData);
    }

    /**
     * Adds a listener; a tab can have several.
     */
    public void addListener(ChromeCallback listener) {
        listeners.add(listener);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        applySettings();
        webView.reload();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public void goBack() {
        webView.goBack();
    }

    public void goForward() {
        webView.goForward();
    }

    public void destroy() {
        webView.destroy();
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        for (Object listener : listeners) {
            ((ChromeCallback) listener).setProgress(tab, progress);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        for (Object listener : listeners) {
            ((ChromeCallback) listener).setFavicon(tab, icon, icon != null);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        for (Object listener : listeners) {
            ((ChromeCallback) listener).setLoading(tab, url, false);
        }
    }

    /**
     * Also puts the URL into the tab's URL box and reports it to the tab's URL listener.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {
        for (Object listener : listeners) {
            ((ChromeCallback) listener).setLoading(tab, url, true);
        }
        tab.setUrlText(url, true);
    }

    /**
     * The page title is the tab's description.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        for (Object listener : listeners) {
            ((ChromeCallback) listener).setDescription(tab, title);
        }
    }

    /**
     * The market app takes over the link.
     */
    @Override
    public void onMarketUrlOpened(WebView view, String url) {
        for (Object listener : listeners) {
            ((ChromeCallback) listener).onMarketUrlOpened(tab, url);
        }
    }

    /**
     * A player app takes over the link.
     */
    @Override
    public void onMediaUrlOpened(WebView view, String audioUrl) {
        for (Object listener : listeners) {
            ((ChromeCallback) listener).onMediaUrlOpened(tab, audioUrl);
        }
    }
}
