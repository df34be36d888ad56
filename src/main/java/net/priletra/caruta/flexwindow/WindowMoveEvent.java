/*
 * Bounds event for a window move; it adds the move type to the pixel and dip bounds inherited from
 * WindowBoundsEvent.
 */
package net.priletra.caruta.flexwindow;

/**
 * サービス内のアプリ(FlexWindow)の移動イベント通知EventArgs
 */
public class WindowMoveEvent extends WindowBoundsEvent {
    public MoveEventType eventType;

    /**
     * Package-private, so only this package creates move events; eventType stays null until it is
     * set.
     */
    WindowMoveEvent() {
    }

    @Override
    public String toString() {
        return "WindowMoveEvent [eventType=" + eventType + ", leftPx=" + leftPx + ", topPx=" + topPx + ", rightPx=" + rightPx
                + ", bottomPx=" + bottomPx + ", leftDip=" + leftDip + ", topDip=" + topDip + ", rightDip=" + rightDip
                + ", bottomDip=" + bottomDip + "]";
    }

}
