/*
 * Holds the small status-bar icon that buildNotification sets on its builder.
 */
package net.priletra.caruta.edit;

class NotificationStyle {
    public int smallIcon; // 通知領域のアイコン

    final NotificationController owner;

    NotificationStyle(NotificationController owner2) {
        this.owner = owner2;

    }
}
