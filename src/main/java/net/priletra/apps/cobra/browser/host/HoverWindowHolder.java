package net.priletra.apps.cobra.browser.host;

import net.priletra.apps.cobra.win.main.WebBrowserHoverWindowService;
import net.priletra.apps.cobra.win.main.WebBrowserWindow;
import net.priletra.caruta.edit.MinimizableWindow;

public final class HoverWindowHolder {
    final BrowserPane pane;

    public HoverWindowHolder(BrowserPane pane) {this.pane = pane;}

    /**
     * Gets the pane's host as a {@link MinimizableWindow}; throws if the host is no hover window.
     * @see BrowserPane
     */
    public MinimizableWindow getHoverWindow() {
        // The host is checked on every call, so a host that is not a MinimizableWindow fails at
        // the first hover access, not when the pane is built.
        if (!(pane.host instanceof MinimizableWindow)) {
            throw new RuntimeException("BrowserHost is not hover window!");
        }

        return (MinimizableWindow)pane.host;
    }

    /**
     * Gets the {@link WebBrowserHoverWindowService} that runs the hover window.
     * @see BrowserPane
     */
    public WebBrowserHoverWindowService getHoverService() {
        // Throws ClassCastException unless the window is a WebBrowserWindow whose service is a
        // WebBrowserHoverWindowService.
        WebBrowserWindow hw = (WebBrowserWindow)getHoverWindow();

        return ((WebBrowserHoverWindowService)hw.getWindow());
    }
}
