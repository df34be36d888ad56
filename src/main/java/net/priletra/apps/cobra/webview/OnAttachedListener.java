package net.priletra.apps.cobra.webview;

/**
 * Called when the web view has been attached to a window.
 */
public interface OnAttachedListener {
    void onAttached(GestureWebView view);
}
