package net.priletra.apps.cobra.webview;

import android.view.MotionEvent;

/**
 * Receives the gestures a GestureWebView detects on its page.
 */
public interface OnGestureListener {
    void onDoubleTap(MotionEvent e);

    void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    /**
     * Long press.
     */
    void onLongPress(MotionEvent e);
}
