package net.priletra.caruta.config;

import android.os.Build;

public class ApiLevel {

    /**
     * True from API 15 up; chooses Notification.Builder over the compat builder.
     */
    public static final boolean hasNotificationBuilder = Integer.valueOf(Build.VERSION.SDK) > 14;
}
