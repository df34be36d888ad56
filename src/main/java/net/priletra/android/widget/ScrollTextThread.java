/*
 * Background thread that moves the marquee text of a ScrollTextView leftward, about once every 33
 * ms. It writes the text view's textX and repeatCount and calls postInvalidate so the UI thread
 * redraws. Interrupting the thread ends it: interruption is checked on every frame, and
 * interrupting a sleep also throws, which is caught silently.
 */
package net.priletra.android.widget;

/**
 * Thread for managing text scroll motion.
 */
class ScrollTextThread extends Thread {

    final ScrollTextView textView;

    ScrollTextThread(ScrollTextView textView) {
        this.textView = textView;
    }

    // ------------------------- OVERRIDDEN METHODS -------------------------

    @Override
    public void run() {
        try {
            // Thread.interrupted is static and clears the flag, so each check consumes a pending
            // interrupt.
            if (this.interrupted()) throw new InterruptedException();

            // A negative maxRepeatCount means no limit and 0 means no scrolling. For example, with
            // a limit of 3 and repeatCount 0, three passes run.
            boolean mayRepeat = this.textView.repeatCount < this.textView.maxRepeatCount;

            // If MaximumRepetitionCount is 0
            if (this.textView.maxRepeatCount == 0) {
                mayRepeat = false;
            }

            // If MaximumRepetitionCount is less than zero
            if (this.textView.maxRepeatCount < 0) {
                mayRepeat = true;
            }

            // Text no wider than the view is not scrolled. Only text at least as wide as the view
            // moves.
            boolean doScroll = this.textView
                    .getTextWidth() >= this.textView
                    .getMeasuredWidth() && mayRepeat;

            int startScrollPosition = this.textView.getScrollLeftEdgeX();
            int stopScrollPosition = this.textView.getScrollRightEdgeX();

            switch (this.textView.scrollMode) {

                case LEFT_SIDE_AND_ROLLING:

                    this.textView.textX = 0.0f;
                    break;
                case LEFT_SIDE_AND_RETURN:

                    this.textView.textX = 0.0f;
                    break;
                case RIGHT_SIDE:

                    // RIGHT_SIDE starts with the text at the right edge position. Other modes keep
                    // their current textX.
                    this.textView.textX = stopScrollPosition;
                    break;
                default:
                    break;
            }

            // Scroll until interrupted, or until a positive repeat limit is reached
            while (doScroll && (this.textView.maxRepeatCount < 0
                    || this.textView.repeatCount < this.textView.maxRepeatCount)) {

                if (this.interrupted()) throw new InterruptedException();

                // One pass of the text
                while (true) {

                    if (this.interrupted()) throw new InterruptedException();

                    // Frame timing starts here, so time spent in the start pause below also counts
                    // toward this frame.
                    long frameStartTime = System.currentTimeMillis();

                    // Wait at start position
                    if ((ScrollMode.LEFT_SIDE_AND_ROLLING == this.textView.scrollMode || ScrollMode.LEFT_SIDE_AND_RETURN == this.textView.scrollMode)
                            && this.textView.textX == 0.0f) {

                        this.textView.postInvalidate();
                        // Left-aligned modes pause at textX 0, so the text is readable before it
                        // moves. This pause happens before each pass.
                        this.sleep(this.textView.waitTimeWhenStartMillis);
                    }

                    // Once the text has moved past the left edge position, one pass is counted.
                    // Breaking out returns to the outer loop, which checks the repeat limit again.
                    if (this.textView.textX < startScrollPosition) {

                        this.textView.repeatCount++;

                        // RETURN mode jumps back to the left edge position. The other modes
                        // restart from the right edge, so the text rolls in again.
                        if (ScrollMode.LEFT_SIDE_AND_RETURN == this.textView.scrollMode) {
                            this.textView.textX = 0.0f;
                            break;
                        } else {
                            this.textView.textX = stopScrollPosition;
                            break;
                        }
                    } else {

                        // Each frame moves the text left by moveSpeed.
                        this.textView.textX -= this.textView.moveSpeed;
                    }

                    // Refresh display (displayed at the time of draw method
                    // executed)
                    this.textView.postInvalidate();

                    long elapsedTimeForPostInvalidate = (System
                            .currentTimeMillis() - frameStartTime);

                    // Keeps a frame about 33 ms long, so about 30 frames per second. If the work
                    // took 5 ms, it sleeps for 28 ms; if it took 33 ms or more, it does not sleep.
                    long delay = 33L
                            - (elapsedTimeForPostInvalidate);

                    if (delay > 0) sleep(delay);
                }

            }
        } catch (InterruptedException e) {
        }
    }
}
