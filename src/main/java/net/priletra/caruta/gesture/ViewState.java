/*
 * Per-view hit-test bounds and last touch point for MultiViewTouchHandler; the bounds are created
 * lazily on the first hit test.
 */
package net.priletra.caruta.gesture;

class ViewState {
	final MultiViewTouchHandler owner;
	public AnchorRect anchorRect;
	public MultiTouchPoint touchPoint;

	ViewState(MultiViewTouchHandler owner) {
		this.owner = owner;
		this.anchorRect = null; 
		this.touchPoint = new MultiTouchPoint(owner);
	}
	
}
