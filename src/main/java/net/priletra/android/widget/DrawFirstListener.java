/*
 * Runs a scroll runnable when a tab's text view reports its first draw. It scrolls at once and
 * again 160 ms later, so the scroll is repeated after layout has had time to settle.
 */
package net.priletra.android.widget;

import android.os.Handler;

/**
 * Listener for first draw completion.
 */
class DrawFirstListener implements FirstDrawCallback {

    private final Runnable runnable;
    private final Handler handler;
    final ScrollToTabRunnable owner;

    DrawFirstListener(ScrollToTabRunnable owner, Runnable r, Handler handler) {
        this.owner = owner;
        this.runnable = r;
        this.handler = handler;
    }

    @Override
    public void onFirstDraw() {
        // Run scroll after first draw completed
        runnable.run();
        // The second run uses the same 160 ms delay that ScrollToTabRunnable uses for its own
        // delayed posts.
        handler.postDelayed(runnable, 160);
    }
}
