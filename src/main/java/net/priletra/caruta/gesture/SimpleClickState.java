/*
 * Press state SingleClickHandler tracks: on after down, off once released or cancelled.
 */
package net.priletra.caruta.gesture;

enum SimpleClickState {
	CLICK_ON, CLICK_OFF
}
