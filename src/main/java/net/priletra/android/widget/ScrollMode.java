package net.priletra.android.widget;

/**
 * Where the text of a {@link ScrollTextView} starts and where it restarts after a pass.
 */
public enum ScrollMode {
    /**
     * Starts at the left, waits, then re-enters from the right edge after each pass.
     */
    LEFT_SIDE_AND_ROLLING,
    /**
     * Starts at the left, waits, and jumps back to the left after each pass.
     */
    LEFT_SIDE_AND_RETURN,
    /**
     * Enters from the right edge.
     */
    RIGHT_SIDE
}
