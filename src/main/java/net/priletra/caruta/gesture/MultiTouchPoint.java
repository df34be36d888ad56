/*
 * Per-view last raw touch position MultiViewTouchHandler keeps to turn moves into increments.
 */
package net.priletra.caruta.gesture;

class MultiTouchPoint {
	final MultiViewTouchHandler owner;
	public float startX, startY;

	MultiTouchPoint(MultiViewTouchHandler owner) {
		this.owner = owner;
	}

}
