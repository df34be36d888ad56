/*
 * Callbacks ClickTouchHandler fires: press on down, release when the press ends, then click.
 */
package net.priletra.caruta.gesture;

public interface ClickListener {
	public void onPress();

	public void onRelease();

	public void onClick();
}
