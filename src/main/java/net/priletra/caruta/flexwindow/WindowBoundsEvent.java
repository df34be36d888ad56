package net.priletra.caruta.flexwindow;

/**
 * Bounds carried by a move event: the window rectangle in pixels, as the drag reports it, and the
 * same rectangle in dip.
 */
public class WindowBoundsEvent {
    public float leftPx;
    public float topPx;
    public float rightPx;
    public float bottomPx;
    public float leftDip;
    public float topDip;
    public float rightDip;
    public float bottomDip;
}
