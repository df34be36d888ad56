/*
 * Press state ClickTouchHandler tracks: on after down, off once released or cancelled.
 */
package net.priletra.caruta.gesture;

enum ClickState {
	CLICK_ON, CLICK_OFF
}
