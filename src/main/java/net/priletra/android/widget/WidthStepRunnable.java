/*
 * One intermediate step of a WidthAnimator animation, posted at 0, 50 or 100 ms. It makes the tab
 * visible and sets its width, so a tab added hidden appears as it grows.
 */
package net.priletra.android.widget;

import android.view.View;

/**
 * Runnable for intermediate width step.
 */
class WidthStepRunnable implements Runnable {

    final WidthAnimator animator;
    private final RemovableTabView tab;
    private final int width;

    WidthStepRunnable(WidthAnimator animator, RemovableTabView tab, int width) {
        this.animator = animator;
        this.tab = tab;
        this.width = width;
    }

    @Override
    public void run() {
        // Update width to new intermediate value
        tab.setVisibility(View.VISIBLE);
        // Goes through setLayoutWidthDip, so the tab's stored width follows each step, not only
        // the final value.
        tab.setLayoutWidthDip(width);
    }
}
