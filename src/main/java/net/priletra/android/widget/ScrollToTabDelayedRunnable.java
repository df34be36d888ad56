package net.priletra.android.widget;

import android.os.Handler;

/**
 * Runnable for delayed scroll to tab.
 */
class ScrollToTabDelayedRunnable implements Runnable {

    private final Handler handler;
    private final RemovableTabView tab;
    final ScrollToTabRunnable owner;

    ScrollToTabDelayedRunnable(ScrollToTabRunnable owner, Handler handler, RemovableTabView tab) {
        this.owner = owner;
        this.handler = handler;
        this.tab = tab;
    }

    /**
     * Runs 300 ms after ScrollToTabRunnable resolved the tab, so the tab may have been removed in
     * between.
     */
    @Override
    public void run() {
        // Schedule scroll action after the first draw
        owner.scrollWhenReady(handler, tab);
    }
}
