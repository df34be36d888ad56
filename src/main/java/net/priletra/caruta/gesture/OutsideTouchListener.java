/*
 * Callback for a touch outside an overlay window, given raw screen coordinates.
 */
package net.priletra.caruta.gesture;

public interface OutsideTouchListener {
	public void onOutsideTouch(OverlayWindow window, float rawx, float rawy);

}
