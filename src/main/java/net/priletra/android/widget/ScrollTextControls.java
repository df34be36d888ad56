package net.priletra.android.widget;

/**
 * Setters of a scrolling text.
 */
public interface ScrollTextControls {

    void setScrollingText(String text);

    /**
     * false: the text does not scroll until it is started (e.g. by checking its tab).
     */
    void setScrollingTextAutoStart(boolean autoStart);

    void setScrollingTextBackgroundColor(int backgroundColorRgb);

    void setScrollingTextColor(int fontColorRgb);

    /**
     * 0: never scrolls, negative: scrolls until stopped, positive: number of passes.
     */
    void setScrollingTextMaxRepeatCount(int maxRepeatCount);

    void setScrollingTextMoveSpeedByDip(float moveSpeedDip);

    /**
     * @param scrollModeString name of a {@link ScrollMode}
     */
    void setScrollingTextScrollMode(String scrollModeString);

    void setScrollingTextSize(int fontSizeSp);

    void setScrollingTextWaitTimeWhenStartMillis(int waitTimeWhenStartMillis);
}
