/*
 * Static fields hold each setting with its default until assigned; WebControls.applySettings
 * copies javascript, pinchZoom, buttonZoom, browsePcSite, plugin and saveFormData into a web view
 * at creation and again on each reload.
 */
package net.priletra.apps.cobra.preference;

/**
 * Process-wide flags. The service copies the stored settings into them
 * (WebBrowserHoverWindowService#loadPreferences); the browser windows read them.
 */
public class AppFlags {
    public static boolean homeKeyMinimize = true;
    /**
     * When true, applySettings sends the desktop user agent; false passes null, restoring the web
     * view's default.
     */
    public static boolean browsePcSite = false;
    public static boolean multipleTab = true;
    public static boolean hideTabOnFullscreen = true;
    public static boolean searchSuggestion = false;
    public static boolean searchOnEnter = false;
    public static boolean homePageOpenDefault = false;
    public static boolean cookieAccept = true;
    public static boolean saveFormData = true;
    public static boolean pinchZoom = true;
    /**
     * Either zoom flag turns on built-in zoom; only this one shows the on-screen buttons.
     */
    public static boolean buttonZoom = false;
    public static boolean javascript = true;
    public static boolean plugin = true;

    // No setting writes these.
    public static boolean toggleContentVisibility = false;
    public static boolean autoDock = false;
    public static boolean scrollCheckEnabled = false;
    public static boolean scrollToTopEnabled = false;
    public static String notificationMode = null;
}
