/*
 * Reusable event that dispatchSizeEvent refills for each resize step; toString lists the type and
 * every edge in pixels and dp.
 */
package net.priletra.caruta.flexwindow;

public class WindowSizeEvent extends WindowEvent {
    public WindowSizeEventType eventType;
 
    @Override
    public String toString() {
        return "WindowSizeEvent [eventType=" + eventType + ", leftPx=" + leftPx
                + ", topPx=" + topPx + ", rightPx=" + rightPx + ", bottomPx=" + bottomPx
                + ", leftDip=" + leftDip + ", topDip=" + topDip + ", rightDip=" + rightDip
                + ", bottomDip=" + bottomDip + "]";
    }
    
}
