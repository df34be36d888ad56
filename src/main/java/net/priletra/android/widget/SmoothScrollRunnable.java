package net.priletra.android.widget;

/**
 * Runnable for smooth scrolling to the target tab.
 */
class SmoothScrollRunnable implements Runnable {

    private final RemovableTabView tab;
    final ScrollToTabRunnable owner;

    SmoothScrollRunnable(ScrollToTabRunnable owner, RemovableTabView tab) {
        this.owner = owner;
        this.tab = tab;
    }

    /**
     * Uses the tab's left edge in its parent as the target. scrollView was checked for null in
     * ScrollToTabRunnable.
     */
    @Override
    public void run() {
        // Get target scroll position
        int scrollX = tab.getLeft();
        // Request smooth scroll to target
        owner.manager.scrollView.smoothScrollTo(scrollX, 0);
    }
}
