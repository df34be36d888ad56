/*
 * Public strings naming a notification intent action and two extras that carry a window id and a
 * notification id.
 */
package net.priletra.caruta.edit;

public class HoverWindowIntents {
    public static String windowIdExtraName = "ACTION_HOVER_WINDOW_EXTRA_NAME_WINDOW_ID";
    public static String notificationIdExtraName = "ACTION_HOVER_WINDOW_EXTRA_NAME_WINDOW_NOTIFICATION_ID";
    public static String notificationAction = "net.priletra.caruta.hoverwindow.intent.action.ACTION_HOVER_WINDOW_NOTIFICATION";
}
