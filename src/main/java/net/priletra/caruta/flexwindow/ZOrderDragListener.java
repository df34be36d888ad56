/*
 * Move listener for a window's title bar. Depending on the service's z-order policy it raises the
 * overlay window when a drag starts or when it ends, and it then forwards the move to the window
 * whatever the policy.
 */
package net.priletra.caruta.flexwindow;

import net.priletra.caruta.gesture.MoveListener;
import net.priletra.caruta.gesture.MoveState;
import net.priletra.caruta.gesture.OverlayWindow;

class ZOrderDragListener implements MoveListener {
    final FlexWindowService owner;
    private final OverlayWindow overlayWindow;
    private final FlexWindow window;

    ZOrderDragListener(FlexWindowService owner, OverlayWindow overlayWindow, FlexWindow window) {
        this.owner = owner;
        this.overlayWindow = overlayWindow;
        this.window = window;
    }
    @Override
    public void onMove(MoveState aMoveState, float screenX, float screenY, float offsetX, float offsetY) {

        // With DONT_CHANGE_WINDOW_ORDER no branch runs and the window keeps its stacking position;
        // only MOVE_START or MOVE_END can trigger a raise, each under its own policy.
        if (ZOrderPolicy.DONT_CHANGE_WINDOW_ORDER != owner.windowOrder) {
            if (ZOrderPolicy.BRING_TO_FRONT_ON_TITLE_BAR_TOUCH_START == owner.windowOrder) {
                if (MoveState.MOVE_START == aMoveState) {
                    owner.windowManager.raiseWindow(overlayWindow);
                }
            } else if (ZOrderPolicy.BRING_TO_FRONT_ON_TITLE_BAR_TOUCH_END == owner.windowOrder) {
                if (MoveState.MOVE_END == aMoveState) {
                    owner.windowManager.raiseWindow(overlayWindow);
                }
            } else {
                // do nothing.
            }
        } else {
            // Do nothing.
        }
        // Runs for every move state and every policy, after any raise, so the window receives each
        // move event in order.
        this.window.dispatchMoveEvent(aMoveState, screenX, screenY, offsetX, offsetY);
    }

}
