/*
 * Icon resource, title and text that buildNotification puts into the notification layout.
 */
package net.priletra.caruta.edit;

class NotificationContent {
    public int iconResId;

    public String title;

    public String text;

    final NotificationController owner;

    NotificationContent(NotificationController owner2) {
        this.owner = owner2;

    }
}
