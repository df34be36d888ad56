/*
 * Holds mutable static UI size values and the three notice flags that NoticePrefs loads and saves.
 */
package net.priletra.apps.cobra.preference;

public class UiConstants {
    // 各画面要素サイズ
    public static float toolbarHeight = 38f;
    public static float gridPadding = 5f;
    public static float itemSpacing = 5f;
    public static float frameMargin = 5f;
    public static float contentMargin = 5f;
    public static float strokeWidth = 2f;
    public static float maxWidth = 120f;
    public static float buttonHeight = 40f;
    public static float borderWidth = 2f;
    public static float lineWidth = 2f;
    public static float shadowRadius = 3f;
    /**
     * Copied from borderWidth once, when the class initializes; a later change to borderWidth does
     * not update it.
     */
    public static float outlineWidth = borderWidth;
    public static float iconSize = 36f;
    public static float cornerRadius = 4f;

    public static boolean tabClosingNoticeEnabled = false;
    public static boolean fullscreenRestoreNoticeEnabled = false;
    public static boolean capturedPictureNoticeEnabled = false;

}
