package net.priletra.caruta.config;

import android.os.Build;

public class ApiLevel {

    /**
     * True from API 15 up; chooses Notification.Builder over the compat builder.
     */
    public static final boolean hasNotificationBuilder = Integer.valueOf(Build.VERSION.SDK) > 14;

    /**
     * True from API 11 up, where View.setAlpha exists.
     */
    public static final boolean hasNativeAlpha = Build.VERSION.SDK_INT >= 11;

    /**
     * True from API 12 up, where CookieManager.setAcceptFileSchemeCookies exists.
     */
    public static final boolean fileSchemeCookiesSupported = Build.VERSION.SDK_INT >= 12;
}
