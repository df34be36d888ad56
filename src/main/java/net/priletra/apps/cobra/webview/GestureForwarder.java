package net.priletra.apps.cobra.webview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Passes the double taps, flings and long presses the detector finds to the view's
 * OnGestureListener, if one is set.
 */
class GestureForwarder extends GestureDetector.SimpleOnGestureListener {
    final GestureWebView view;

    GestureForwarder(GestureWebView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (view.gestureListener != null) {
            view.gestureListener.onDoubleTap(e);
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (view.gestureListener != null) {
            view.gestureListener.onFling(e1, e2, velocityX, velocityY);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (view.gestureListener != null) {
            view.gestureListener.onLongPress(e);
        }
    }
}
