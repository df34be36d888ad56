/*
 * Serializable holder for the status bar's edge, its height in pixels and in dp, and two window
 * rectangles. toString lists every field.
 */
package net.priletra.caruta.statusbar;

import java.io.Serializable;

public class StatusBarInfo implements Serializable {
	public StatusBarPosition position;
	public int heightPx;
	public float heightDp;
	public WindowRect systemWindowRect;
	public WindowRect userWindowRect;

	@Override
	public String toString() {
		return "StatusBarInfo [statusBarPosition=" + position
				+ ", statusBarHeightPx=" + heightPx + ", statusBarHeightDp="
				+ heightDp + ", systemWindowRect=" + systemWindowRect
				+ ", userWindowRect=" + userWindowRect + "]";
	}
}
