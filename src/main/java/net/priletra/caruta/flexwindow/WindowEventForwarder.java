/*
 * Zoom listener that forwards rectangle zoom events to its window as size events and ignores point
 * zoom events.
 */
package net.priletra.caruta.flexwindow;

import net.priletra.caruta.gesture.ZoomListener;
import net.priletra.caruta.gesture.ZoomState;

class WindowEventForwarder implements ZoomListener {
    final FlexWindowService owner;
    private final FlexWindow window;

    WindowEventForwarder(FlexWindowService owner, FlexWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onZoomPoint(ZoomState zoomState, int screenX, int screenY) {
    }

    @Override
    public void onZoomRect(ZoomState zoomState, int left, int top, int right, int bottom) {
        // The zoom state and the coordinates are passed unchanged, in the order left, top, right,
        // bottom.
        this.window.dispatchSizeEvent(zoomState, left, top, right, bottom);
    }
}
