/*
 * Static app-wide settings: feature flags plus the intent extra keys and values shared by the
 * starter activity, the launcher and the service. The fields are public, static and not final, so
 * any code can change them at run time, and getCaptureName returns a fixed name.
 */
package net.priletra.apps.cobra;

public class CobraSettings {

    // App specific
    public static boolean startOnLaunch = true;
    public static boolean serviceEnabled = true;
    public static String intentKeyUrl =
            "net.priletra.apps.cobra.INTENT_KEY_EXTERNAL_STARTER_URL";
    public static String intentKeyPolicy =
            "net.priletra.apps.cobra.INTENT_KEY_EXTERNAL_STARTER_POLICY";
    public static String policyNewWindow = "NEW_WINDOW";
    public static String policyNewTab = "NEW_TAB";
    public static String intentKeyNotificationMode =
            "INTENT_KEY_FROM_NOTIFICATION_INVOKE_MODE";
    public static String notificationModeDoNothing =
            "INTENT_VALUE_FROM_NOTIFICATION_INVOKE_MODE_DO_NOTHING";
    // Suggestion service asked by search.GoogleSuggest; runs and tests point it at a stand-in
    public static String suggestUrl = "https://www.google.com/complete/search";

    public static final String getCaptureName() {
        return "cobra_capture";
    }
}
