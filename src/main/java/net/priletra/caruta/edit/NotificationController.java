/*
 * Minimizes hover windows into ongoing notifications and tracks which windows currently have one.
 * showNotification hides the window, builds a custom-layout notification whose tap broadcasts the
 * service's action with the window's name and id, and posts it under the window's name hash;
 * cancelNotification removes it only for tracked windows. The receiver registered here turns that
 * broadcast back into a restored window, so it is registered before taps arrive and unregistered
 * on shutdown.
 */
package net.priletra.caruta.edit;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import net.priletra.caruta.config.ApiLevel;
import net.priletra.caruta.config.Constants;
import net.priletra.caruta.resourceid.NotificationIds;

public class NotificationController {

    /**
     * Windows with a posted notification; a window shown twice is listed twice, and each cancel
     * removes one entry.
     */
    private List notifiedWindows = new ArrayList();
    private HoverService service;
    private NotificationManager notificationManager;
    private NotificationIds layoutIds;
    private NotificationReceiver receiver;

    public NotificationController(HoverService service) {
        this.service = service;
        this.notificationManager =
                (NotificationManager) this.service.getContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        this.layoutIds = new NotificationIds(this.service.getContext());
    }

    /**
     * The lint suppression covers Notification.Builder, which both branches use; the second
     * branch takes the place of the support library's builder.
     */
    @SuppressLint("NewApi")
    public Notification buildNotification(NotificationStyle style, NotificationContent content) {
        // Fills the custom layout's icon, title and description views from content.
        RemoteViews contentView =
                new RemoteViews(this.service.getContext().getPackageName(),
                        layoutIds.getNotificationView());

        contentView.setImageViewResource(layoutIds.getNotificationIcon(), content.iconResId);
        contentView.setTextViewText(layoutIds.getNotificationTitle(), content.title);
        contentView.setTextViewText(layoutIds.getNotificationDesc(), content.text);

        Notification notification;
        // Both branches produce an ongoing notification that is not auto-cancelled; they differ
        // only in the method that finalizes the builder.
        if (ApiLevel.hasNotificationBuilder) {
            Notification.Builder builder =
                    new Notification.Builder(this.service.getContext()).setSmallIcon(style.smallIcon)
                            .setAutoCancel(false).setOngoing(true);
            builder.setContent(contentView);
            notification = builder.getNotification();
        }
        else {
            Notification.Builder compatBuilder =
                    new Notification.Builder(this.service.getContext()).setSmallIcon(style.smallIcon)
                            .setAutoCancel(false).setOngoing(true);
            compatBuilder.setContent(contentView);
            notification = compatBuilder.build();
        }
        return notification;
    }

    /**
     * Listens only for this service's own notification action, so broadcasts meant for other
     * service instances are ignored.
     */
    void registerReceiver2() {
        this.receiver = new NotificationReceiver(this.service);
        IntentFilter filter = new IntentFilter();
        filter.addAction(this.service.getNotificationAction());
        this.service.getContext().registerReceiver(this.receiver, filter);
    }

    public void showNotification(MinimizableWindow hoverWindow) {
        String idExtra = hoverWindow.getName();
        // The name hash serves as notification id, PendingIntent request code and cancel key, so
        // windows with equal hashes share one notification.
        int nofId = hoverWindow.getNameHash();

        String titleText = hoverWindow.getTitle().toString();

        // The window is hidden before its notification is posted; tapping the notification shows
        // it again through the receiver.
        hoverWindow.hide();
        // When titleRes() equals Constants.unlimited, the app's own icon is used as the icon id.
        int iconId = this.service.getContext().getApplicationInfo().icon;
        if (hoverWindow.titleRes() != Constants.unlimited) {
            iconId = hoverWindow.titleRes();
        }

        // A missing description becomes an empty string; a missing subtitle makes the ticker a
        // default message built around the title.
        String descText =
                hoverWindow.title2() != null ? hoverWindow.title2() : "";
        String tickerText =
                hoverWindow.subtitle() != null ? hoverWindow.subtitle() : "「" + titleText
                        + "」を最小化しました。";

        NotificationStyle style = new NotificationStyle(this);
        style.smallIcon = iconId;
        NotificationContent content = new NotificationContent(this);
        content.iconResId = iconId;
        content.title = titleText;
        content.text = descText;
        Notification notification = buildNotification(style, content);
        // 通知をタップした場合の処理とPendingIntent
        String action = this.service.getNotificationAction();
        Intent notificationIntent = new Intent(action);
        notificationIntent.putExtra(HoverWindowIntents.windowIdExtraName, idExtra);
        notificationIntent.putExtra(HoverWindowIntents.notificationIdExtraName, nofId);
        // The notification id is the request code, so each window keeps its own PendingIntent and
        // extras.
        notification.contentIntent =
                PendingIntent.getBroadcast(this.service.getContext(), nofId, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        // Posting again under the same id replaces the earlier notification for that window.
        notification.tickerText = tickerText;
        (notificationManager).notify(nofId, notification);
        this.notifiedWindows.add(hoverWindow);
    }

    void unregisterReceiver2() {
        this.service.getContext().unregisterReceiver(this.receiver);
    }

    /**
     * Untracked windows, including null, are ignored, so calling this for a window without a
     * notification does nothing.
     */
    public void cancelNotification(MinimizableWindow hoverWindow) {
        if (notifiedWindows.contains(hoverWindow)) {
            int notificationId = hoverWindow.getNameHash();
            (notificationManager).cancel(notificationId);
            notifiedWindows.remove(hoverWindow);
        }
    }

}
