package net.priletra.apps.cobra.browser.host;

/**
 * onReady() is called before the tabs posted by start() have opened.
 */
public interface OnReadyListener {
    /**
     * {@link BrowserPane} invokes this at the end of its start.
     */
    public void onReady();
}
