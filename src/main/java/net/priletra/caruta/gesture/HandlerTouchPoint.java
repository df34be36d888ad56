/*
 * Last raw touch position ViewTouchHandler keeps to turn moves into increments.
 */
package net.priletra.caruta.gesture;

class HandlerTouchPoint {
	final ViewTouchHandler handler;
	public float startX, startY;

	HandlerTouchPoint(ViewTouchHandler handler) {
		this.handler = handler;
	}
}
