/*
 * Position and size of an overlay window; it calls its Updatable listener only when a setter
 * really changes a value.
 */
package net.priletra.caruta.gesture;

public class WindowRect {
	/**
	 * Protected so OverlayWindow, in the same package, can write them directly without triggering
	 * an update.
	 */
	protected int x, y, width, height;
	private Updatable listener;

	public WindowRect(Updatable listener) {
		this.listener = listener;
	}

	public void notifyChanged() {
		if (listener != null)
			listener.update();
	}

	public void setX(int newX) {
		if (x != newX) {
			x = newX;
			notifyChanged();
		}
	}

	/**
	 * Both values change before the single notification, so one move causes one update rather than
	 * two, and repeating setPosition(10, 20) causes none.
	 */
	public void setPosition(int newX, int newY) {
		if (x != newX || y != newY) {
			x = newX;
			y = newY;
			notifyChanged();
		}

	}
	public int getX() {
		return x;

	}
	public void setY(int newY) {
		if (y != newY) {
			y = newY;
			notifyChanged();
		}

	}
	public void setSize(int newWidth, int newHeight) {
		if (width != newWidth || height != newHeight) {
			width = newWidth;
			height = newHeight;
			notifyChanged();
		}
	}

	public int getY() {
		return y;

	}

	public void setWidth(int newWidth) {
		if (width != newWidth) {
			width = newWidth;
			notifyChanged();
		}
	}

	public int getWidth() {
		return width;

	}

	public void setHeight(int newHeight) {
		if (height != newHeight) {
			height = newHeight;
			notifyChanged();
		}
	}

	public int getHeight() {
		return height;
	}

}
