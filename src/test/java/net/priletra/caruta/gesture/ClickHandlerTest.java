package net.priletra.caruta.gesture;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The click handlers of a window's views, before any listener is set on them. */
@RunWith(RobolectricTestRunner.class)
public class ClickHandlerTest {
    final Context context = RuntimeEnvironment.getApplication();
    final OverlayWindow window = new OverlayManager(context).createWindow(0, 0, 200, 200, new FrameLayout(context));
    final View view = window.getView();

    void touch(View.OnTouchListener handler, int action, float x) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, 10, 0);
        handler.onTouch(view, e);
        e.recycle();
    }

    /** A press that moves 100 px in one step, then lets go. */
    void pressAndMove(View.OnTouchListener handler) {
        touch(handler, MotionEvent.ACTION_DOWN, 10);
        touch(handler, MotionEvent.ACTION_MOVE, 110);
        touch(handler, MotionEvent.ACTION_UP, 110);
    }

    @Test
    public void aPressMovedPastTheThresholdNeedsNoListener() {
        view.layout(0, 0, 200, 200);
        pressAndMove(new SingleClickHandler(window, null));
        ClickTouchHandler multi = new ClickTouchHandler(window);
        multi.addView(view);
        pressAndMove(window);

        // With a listener set later, the next press still reports as before.
        final int[] released = {0};
        multi.setListener(new ClickListener() {
            @Override
            public void onPress() {
            }

            @Override
            public void onRelease() {
                released[0]++;
            }

            @Override
            public void onClick() {
            }
        });
        pressAndMove(window);
        assertEquals(1, released[0]);
    }
}
