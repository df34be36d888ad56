package net.priletra.android.widget;

import android.os.Handler;

/**
 * Runnable for scrolling to a specific tab.
 */
class ScrollToTabRunnable implements Runnable {

    final TabManager manager;
    private final int id;

    ScrollToTabRunnable(TabManager manager, int id) {
        this.manager = manager;
        this.id = id;
    }

    /**
     * Schedule scroll when tab is ready (drawn or timed out).
     *
     * @param handler handler for posting delayed runnables
     * @param target  target tab to scroll to
     */
    final void scrollWhenReady(final Handler handler, final RemovableTabView target) {
        final Runnable r = new SmoothScrollRunnable(this, target);

        // If the text has already drawn once, scroll now. Otherwise scroll on first draw and also
        // after 160 ms, in case the draw callback never fires.
        if (target.isFirstDrawn()) {
            // Scroll immediately
            r.run();
        } else {
            // Scroll after onFirstDraw
            final int delay = 160;

            target.setOnDrawFirstListener(new DrawFirstListener(this, r, handler));
            handler.postDelayed(r, delay);
            handler.postDelayed(r, delay);
            handler.postDelayed(r, delay);
        }
    }

    @Override
    public void run() {
        if (manager.scrollView != null) {
            final Handler handler = manager.tabGroup.getHandler();
            // Look up the tab
            RemovableTabView tab = manager.getTabById(Integer.valueOf(id));
            if (tab != null) {
                // Scroll after a delay
                int delayMillis = 300;
                // Waits 300 ms before checking whether the tab has been drawn.
                handler.postDelayed(new ScrollToTabDelayedRunnable(this, handler, tab), delayMillis);
            }
        }
        // Ignore if no scroll view
    }
}
