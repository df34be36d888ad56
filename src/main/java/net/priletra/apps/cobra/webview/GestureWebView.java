package net.priletra.apps.cobra.webview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView that reports double taps, flings and long presses to an OnGestureListener, tells an
 * OnAttachedListener when it is attached to a window, and keeps tags under string keys.
 */
public class GestureWebView extends WebView {
    private final Map tags = new HashMap();
    private final GestureDetector gestureDetector;
    OnGestureListener gestureListener;
    private OnAttachedListener attachedListener;

    /**
     * Must be built on a thread with a looper, as the gesture detector needs one.
     */
    public GestureWebView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureForwarder(this));
    }

    public void setOnGestureListener(OnGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnAttachedToWindowListener(OnAttachedListener listener) {
        attachedListener = listener;
    }

    public Object getTag(String key) {
        return tags.get(key);
    }

    public void setTag(String key, Object value) {
        tags.put(key, value);
    }

    /**
     * The detector only watches; every event still goes to the WebView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachedListener != null) {
            attachedListener.onAttached(this);
        }
    }
}
