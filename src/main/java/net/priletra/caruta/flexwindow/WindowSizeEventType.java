/*
 * Resize phases that dispatchSizeEvent maps from ZoomState.
 */
package net.priletra.caruta.flexwindow;

public enum WindowSizeEventType {
    SIZE_CHANGE_START, 
    SIZE_CHANGING, 
    SIZE_CHANGE_END;
}
