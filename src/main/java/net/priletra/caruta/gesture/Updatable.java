/*
 * Implemented by OverlayWindow; WindowRect calls update whenever one of its values changes.
 */
package net.priletra.caruta.gesture;

public interface Updatable {
	public void update();
}
