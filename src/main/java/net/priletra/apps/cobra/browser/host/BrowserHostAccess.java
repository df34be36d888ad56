/*
 * Wraps a TabManager and exposes its window controller as a hover window, and the hover window
 * service behind it, by checked and unchecked casts.
 */
package net.priletra.apps.cobra.browser.host;

import net.priletra.apps.cobra.win.main.WebBrowserHoverWindowService;
import net.priletra.apps.cobra.win.main.WebBrowserWindow;
import net.priletra.caruta.edit.MinimizableWindow;

public final class BrowserHostAccess {
    final TabManager host;

    public BrowserHostAccess(TabManager host) {
        this.host = host;
    }

    /**
     * Fails with a RuntimeException when the controller is not a MinimizableWindow, including when
     * it is null.
     */
    public MinimizableWindow getHoverWindow() {
        if(!(host.windowController instanceof MinimizableWindow))
            throw new RuntimeException("BrowserHost is not hover window!");

        return (MinimizableWindow) host.windowController;
    }

    public WebBrowserHoverWindowService getService() {
        // Also requires the hover window to be a WebBrowserWindow whose getWindow() is a
        // WebBrowserHoverWindowService, or a ClassCastException is thrown.
        return (WebBrowserHoverWindowService)((WebBrowserWindow)getHoverWindow()).getWindow();
    }
}
