/*
 * Wraps another Runnable and runs it unchanged; ShowPopupRunnable uses it to post the first
 * drop-down with a 100 ms delay.
 */
package net.priletra.android.widget.suggest;

class DelayedRunnable implements Runnable {
    final ShowPopupRunnable owner;
    private final Runnable run;

    DelayedRunnable(ShowPopupRunnable showPopupRunnable, Runnable run) {
        owner = showPopupRunnable;
        this.run = run;
    }

    @Override
    public void run() {
        run.run();
    }
}
