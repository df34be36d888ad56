/*
 * Receives touches that land outside an overlay window and reports each one to the service as
 * TOUCH_OUTSIDE.
 */
package net.priletra.caruta.flexwindow;

import net.priletra.caruta.gesture.OutsideTouchListener;
import net.priletra.caruta.gesture.OverlayWindow;
import net.priletra.caruta.helper.Logger;

class FloatingOutTouchListener implements OutsideTouchListener {
    final FlexWindowService owner;

    FloatingOutTouchListener(FlexWindowService owner) {
        this.owner = owner;
    }

    @Override
    public void onOutsideTouch(OverlayWindow overlayWindow, float screenX, float screenY) {
        // The trace is written only when Logger has been enabled with a non-null value; otherwise
        // this call does nothing.
        Logger.logTrace(
                "FWND_FLEX_WINDOW",
                FlexWindowService.TAG + "#onFloatingWindowOutTouch", 3);
        // The touch coordinates and the overlay window are not passed on; the service only learns
        // that the touch was outside.
        this.owner.handleOnInsideOutsideTouch(TouchTarget.TOUCH_OUTSIDE);
    }
}
