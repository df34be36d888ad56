/*
 * Receives frame and parent area sizes together from LayoutSizeListener.
 */
package net.priletra.caruta.flexwindow;

public interface WindowSizeListener {
    public void onSizeChanged(int frameWidth, int frameHeight, int areaWidth, int areaHeight);
}
