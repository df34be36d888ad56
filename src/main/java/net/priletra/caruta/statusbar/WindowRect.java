/*
 * Serializable rectangle with public, mutable edges. width and height are differences of opposite
 * edges, so they turn negative when an edge pair is reversed.
 */
package net.priletra.caruta.statusbar;

import java.io.Serializable;

public class WindowRect implements Serializable {
	public int left, top, right, bottom;

	public WindowRect(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int width() {
		return right - left;
	}

	public int height() {
		return bottom - top;
	}

	@Override
	public String toString() {
		return "WindowRect [left=" + left + ", top=" + top + ", right="
				+ right + ", bottom=" + bottom + "]";
	}
}
