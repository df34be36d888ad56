/*
 * Callback that receives a MoveState phase together with two coordinate pairs.
 */
package net.priletra.caruta.gesture;

public interface MoveListener {
	public void onMove(MoveState state, float x, float y, float dx, float dy);
}
