/*
 * Holds app-wide defaults as static fields that other code reads and changes in place: display
 * colours and sizes, the floating window's type, flags and behaviour, animation tuning and debug
 * logging.
 */
package net.priletra.caruta.config;

import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

import net.priletra.caruta.gesture.WindowConstants;

public class Settings {
    // Affichage
    public static float buttonPadding = 2.0f;

    public static int margin = 50;
    public static int panelColor = Color.argb(255, 51, 51, 51);
    public static int shadowColor = Color.argb(255, 0, 0, 0);
    public static int accentColor = Color.argb(255, 55, 147, 181);

    // Fenêtre flottante
    public static boolean visible = true;
    public static boolean animated = true;

    private static float baseSize = 20.0f;

    public static int windowType = WindowManager.LayoutParams.TYPE_TOAST;
    public static int windowFlags = WindowConstants.defaultWindowFlags;

    public static boolean enableTouch = true;

    // Annimation
    public static float threshold = 0.1f;
    public static float ratio = 0.5f;

    public static boolean autoHide = false;
    public static int titleBarColor = 0;
    public static boolean sticky = true;

    // Débogage
    public static boolean debugLog = false;

    /**
     * Returns a fixed 40 on platforms below API 4 and the adjustable baseSize, 20 by default, on
     * every other platform.
     */
    public static float getBaseSize() {
        return Build.VERSION.SDK_INT < 4 ? 40.0f : baseSize;
    }
}
