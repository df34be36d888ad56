/*
 * Resizes an overlay window by the drag deltas and reports each phase to an optional ZoomListener.
 * onMove only changes the size and never calls setPosition. onDown and onUp report the current
 * size and bounds with ZOOM_START and ZOOM_END, and onMove applies the new size and then reports
 * ZOOMING. Each phase calls onZoomPoint with the size first, then onZoomRect with the screen
 * rectangle. Only onMove checks isDisabled, so start and end events are still sent while the
 * handler is disabled.
 */
package net.priletra.caruta.gesture;

public class ZoomHandler extends ViewTouchHandler {
    private int minX = 72;
    private int minY = 72;
    private ZoomListener listener = null;

    public ZoomHandler(OverlayWindow window) {
        super(window);
    }

    @Override
    public void onDown(OverlayWindow window, float x, float y, float initialTouchX, float initialTouchY) {
    	if (listener != null) {
    		final int w = window.getWidth();
    		final int h = window.getHeight();
    		listener.onZoomPoint(ZoomState.ZOOM_START, w, h);
    		final int l = window.getX();
    		final int t = window.getY();
    		final int r = l + w;
    		final int b = t + h;
    		listener.onZoomRect(ZoomState.ZOOM_START, l, t, r, b);
    	}
    }

    @Override
    public void onMove(OverlayWindow window, float dx, float dy, float x, float y, float ox, float oy) {
        if (isDisabled()) {
            return;
        }
        int origWidth = window.getWidth();
        int origHeight = window.getHeight();
        final int screenWidth = getScreenWidth();
        final int screenHeight = getScreenHeight();
        int newWidth = origWidth + (int) dx;
        int newHeight = origHeight + (int) dy;
        int maxWidth = window.getX() + newWidth;
        int maxHeight = window.getY() + newHeight;
        // A growth that would push the right edge past the screen drops the whole horizontal
        // change instead of clamping to the edge. For example, x 800, width 200 and dx 100 on a
        // 1080 screen gives 1100, so the width stays 200. The minX floor applies only when the
        // edge fits.
        if (maxWidth <= screenWidth) {
            if (newWidth < minX) {
                newWidth = minX;
            }
        } else {
            newWidth = origWidth;
        }
        if (maxHeight <= screenHeight) {
            if (newHeight < minY) {
                newHeight = minY;
           }
        } else {
            newHeight = origHeight;
        }
        window.setSize(newWidth, newHeight);
    	if (listener != null) {
    		listener.onZoomPoint(ZoomState.ZOOMING, newWidth, newHeight);
    		final int l = window.getX();
    		final int t = window.getY();
    		// The bounds use the computed newWidth/newHeight rather than reading the size back
    		// from the window.
    		final int r = l + newWidth;
    		final int b = t + newHeight;
    		listener.onZoomRect(ZoomState.ZOOMING, l, t, r, b);
    	}
    }
    
    public void setListener(ZoomListener listener) {
    	this.listener = listener;
    }

	@Override
	public void onUp(OverlayWindow window, float x, float y,
			float initialX, float initialY) {
    	if (listener != null) {
    		final int w = window.getWidth();
    		final int h = window.getHeight();
    		listener.onZoomPoint(ZoomState.ZOOM_END, w, h);
    		final int l = window.getX();
    		final int t = window.getY();
    		final int r = l + w;
    		final int b = t + h;
    		listener.onZoomRect(ZoomState.ZOOM_END, l, t, r, b);
    	}
	}
}
