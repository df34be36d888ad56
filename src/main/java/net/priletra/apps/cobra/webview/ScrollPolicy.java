package net.priletra.apps.cobra.webview;

/**
 * What ScrollableWebView does with a scrollTo request.
 */
public enum ScrollPolicy {
    ALLOW_SCROLL,
    CANNOT_SCROLL,
    CANNOT_SCROLL_BUT_GO_TO_TOP
}
