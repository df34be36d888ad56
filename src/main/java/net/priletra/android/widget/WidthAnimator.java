package net.priletra.android.widget;

import android.os.Handler;

/**
 * Utility for animating tab width.
 */
public class WidthAnimator {

    private final Handler handler = new Handler();
    /**
     * Set when an animation starts and cleared by WidthFinishRunnable. It only blocks a second
     * call on the same instance.
     */
    volatile boolean animating = false;

    public boolean animateWidth(final RemovableTabView tab, int oldWidth, final int newWidth,
                                final AnimationEndCallback listener) {
        if(!animating) {
            animating = true;
            int stepCount = 3;
            // Integer division. For example, 0 to 100 gives steps of 33, 66 and 99 at 0, 50 and
            // 100 ms, and the finish runnable sets exactly 100 at 160 ms.
            int stepAmount = (newWidth - oldWidth) / stepCount;
            // Set various intermediate width for overlapping animation
            for(int i = 0; i < stepCount; i++) {
                // Accumulate width
                oldWidth += stepAmount;
                // Delay each modification
                handler.postDelayed(new WidthStepRunnable(this, tab, oldWidth), 50 * i);
            }
            // Set last value after previous animation
            handler.postDelayed(new WidthFinishRunnable(this, tab, newWidth, listener), 160L);
            return true;
        }
        // Avoid overwriting if already running
        return false;
    }
}
