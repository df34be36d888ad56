/*
 * Resolves by name the notification layout id and the ids of its title, description and icon
 * views, each through ResourceLookup's cache.
 */
package net.priletra.caruta.resourceid;

import android.content.Context;

public class NotificationIds extends ResourceLookup {
    public NotificationIds(Context context) {
        super(context);
    }

    public final int getNotificationTitle() {
        return getViewId("tv_common_notification_view_title");
    }

    public final int getNotificationDesc() {
        return getViewId("tv_common_notification_view_desc");
    }

    public final int getNotificationIcon() { return getViewId("iv_common_notification_view_icon"); }
    /**
     * The only layout lookup in this class; the other three getters return view ids.
     */
    public final int getNotificationView() { return getLayoutId("net_priletra_caruta_fwnd_common_caruta_flex_window_notification_view"); }
}
