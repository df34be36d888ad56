package net.priletra.caruta.config;

public class Constants {

    // Générales
    public static String statusBarInfoKey = "net.priletra.caruta.INTENT_KEY_STATUS_BAR_INFO";
    /**
     * Compared with titleRes() when building a notification; equal means the icon's hashCode is
     * used as icon id.
     */
    public static int unlimited = Integer.MAX_VALUE;

}
