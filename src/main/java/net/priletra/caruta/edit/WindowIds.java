package net.priletra.caruta.edit;

import net.priletra.caruta.flexwindow.ReservedIds;

/**
 * Window ids are fixed offsets below ReservedIds.ROOT_ID, for example ROOT_ID - 100.
 */
public class WindowIds extends ReservedIds {

    public static int windowId100 = ROOT_ID - 100;
    public static int windowId101 = ROOT_ID - 101;
    public static int windowId110 = ROOT_ID - 110;
    public static int windowId111 = ROOT_ID - 111;

    /**
     * Alignment requests that MinimizableWindow.moveTo and FlexWindowService.createWindowByDp
     * resolve: x at the left edge or flush right, y at the top or flush with the bottom, centred.
     */
    public static int LEFT = windowId100;
    public static int RIGHT = windowId101;
    public static int TOP = windowId110;
    public static int BOTTOM = windowId111;
    public static int CENTER = ROOT_ID;
    /**
     * Position left to the framework: centred, plus any one-shot offset set before the move.
     */
    public static int AUTO_POSITION = CENTER;
    /**
     * Default x and y of a sized window (WindowSizer): centred.
     */
    public static int DEFAULT_SIZE = ROOT_ID;

    /**
     * True for a real coordinate: not null and none of the reserved ids.
     */
    public static boolean isSpecified(Integer value) {
        return value != null && isNotReserved(value);
    }
}
