/*
 * Tracks a touch on a window's content: a press records whether the window is initialized and
 * reports an inside touch, and a click raises the overlay only if that flag was set at press time.
 */
package net.priletra.caruta.flexwindow;

import net.priletra.caruta.gesture.OverlayWindow;
import net.priletra.caruta.gesture.SingleClickListener;

class TouchStateListener implements SingleClickListener {
    final FlexWindowService owner;
    private final FlexWindow window;
    private final OverlayWindow overlayWindow;

    TouchStateListener(FlexWindowService owner, FlexWindow window, OverlayWindow overlay) {
        this.owner = owner;
        this.window = window;
        this.overlayWindow = overlay;
    }
    @Override
    public void onPress() {
        // The value is stored on the window, so the onClick that follows this press reads the
        // result from the press.
        window.layoutPending = window.isInitialized();
        owner.handleOnInsideOutsideTouch(TouchTarget.TOUCH_INSIDE);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onClick() {
        if (window.layoutPending) {
            owner.windowManager.raiseWindow(overlayWindow);
        }
    }
}
