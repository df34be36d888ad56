/*
 * Callback for resize phases, given as a size or as a rectangle.
 */
package net.priletra.caruta.gesture;

public interface ZoomListener {
	@Deprecated
	void onZoomPoint(ZoomState state, int w, int h);
	void onZoomRect(ZoomState state, int l, int t, int r, int b);
}
