package net.priletra.caruta.flexwindow;

/**
 * Bounds carried by a size event: the window rectangle in whole pixels, as the zoom reports it,
 * and the same rectangle in dip.
 */
public class WindowEvent {
    public int leftPx;
    public int topPx;
    public int rightPx;
    public int bottomPx;
    public float leftDip;
    public float topDip;
    public float rightDip;
    public float bottomDip;
}
