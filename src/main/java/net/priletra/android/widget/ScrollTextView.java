package net.priletra.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One line of text that scrolls sideways like a ticker. The motion runs on a
 * {@link ScrollTextThread}, which moves {@link #textX} and asks for a redraw on each frame.
 */
public class ScrollTextView extends View implements ScrollTextControls {

    /**
     * Passes completed since the last start.
     */
    int repeatCount = 0;
    /**
     * 0: never scrolls, negative: scrolls until stopped, positive: number of passes.
     */
    int maxRepeatCount = -1;
    ScrollMode scrollMode = ScrollMode.LEFT_SIDE_AND_ROLLING;
    /**
     * Left x of the text; the scroll thread changes it.
     */
    volatile float textX = 0.0f;
    /**
     * Pixels moved per frame.
     */
    float moveSpeed;
    int waitTimeWhenStartMillis = 1000;

    private String text = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float scale;
    private boolean autoStart = true;
    private boolean firstDrawn = false;
    private boolean restartPending = false;
    private FirstDrawCallback firstDrawListener;
    private ScrollTextThread scrollThread;
    private int forceFixedMeasuredWidth = 0;
    private int forceFixedMeasuredHeight = 0;

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scale = context.getResources().getDisplayMetrics().scaledDensity;
        moveSpeed = scale;
        paint.setColor(0xFFEEEEEE);
        paint.setTextSize(14 * scale);
    }

    float getTextWidth() {
        return paint.measureText(text);
    }

    /**
     * A pass ends when the text has left the view on the left.
     */
    int getScrollLeftEdgeX() {
        return -(int) getTextWidth();
    }

    /**
     * The text re-enters at the right edge.
     */
    int getScrollRightEdgeX() {
        return getMeasuredWidth();
    }

    public boolean isFirstDrawn() {
        return firstDrawn;
    }

    public void setOnDrawFirstListener(FirstDrawCallback listener) {
        firstDrawListener = listener;
    }

    /**
     * Starts the ticker from its start position; a running one is restarted.
     */
    public void startScroll() {
        stopScroll();
        repeatCount = 0;
        scrollThread = new ScrollTextThread(this);
        scrollThread.start();
    }

    /**
     * Stops the ticker and shows the text from its start.
     */
    public void stopScroll() {
        if (scrollThread != null) {
            scrollThread.interrupt();
            scrollThread = null;
        }
        textX = 0.0f;
        postInvalidate();
    }

    /**
     * Measures again and, once drawn at the new size, restarts a started ticker.
     */
    public void updateScrolling() {
        restartPending = true;
        requestLayout();
        invalidate();
    }

    public void setForceFixedMeasuredWidth(int width) {
        forceFixedMeasuredWidth = width;
        requestLayout();
    }

    public void setForceFixedMeasuredHeight(int height) {
        forceFixedMeasuredHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = (forceFixedMeasuredWidth > 0) ? forceFixedMeasuredWidth
                : resolveSize((int) getTextWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = (forceFixedMeasuredHeight > 0) ? forceFixedMeasuredHeight
                : resolveSize((int) (metrics.descent - metrics.ascent) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertically centred baseline
        float y = (getHeight() - paint.ascent() - paint.descent()) / 2.0f;
        canvas.drawText(text, textX + getPaddingLeft(), y, paint);
        if (!firstDrawn) {
            firstDrawn = true;
            restartPending = false;
            if (autoStart) {
                startScroll();
            }
            if (firstDrawListener != null) {
                firstDrawListener.onFirstDraw();
            }
        } else if (restartPending) {
            restartPending = false;
            if (scrollThread != null) {
                startScroll();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public void setScrollingText(String text) {
        this.text = text;
        updateScrolling();
    }

    @Override
    public void setScrollingTextAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    @Override
    public void setScrollingTextBackgroundColor(int backgroundColorRgb) {
        setBackgroundColor(backgroundColorRgb);
    }

    @Override
    public void setScrollingTextColor(int fontColorRgb) {
        paint.setColor(fontColorRgb);
        invalidate();
    }

    @Override
    public void setScrollingTextMaxRepeatCount(int maxRepeatCount) {
        this.maxRepeatCount = maxRepeatCount;
    }

    @Override
    public void setScrollingTextMoveSpeedByDip(float moveSpeedDip) {
        moveSpeed = moveSpeedDip * scale;
    }

    @Override
    public void setScrollingTextScrollMode(String scrollModeString) {
        scrollMode = ScrollMode.valueOf(scrollModeString);
    }

    @Override
    public void setScrollingTextSize(int fontSizeSp) {
        paint.setTextSize(fontSizeSp * scale);
        updateScrolling();
    }

    @Override
    public void setScrollingTextWaitTimeWhenStartMillis(int waitTimeWhenStartMillis) {
        this.waitTimeWhenStartMillis = waitTimeWhenStartMillis;
    }
}
