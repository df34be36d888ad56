/*
 * Runs a two-state cycle: collapse is accepted only in EXPAND and expand only after a collapse,
 * and each flips the state only when start() succeeds. Each call copies its destination into the
 * saved fields, then every frame nudges position and size toward them and cancels the run once all
 * four match. When a run ends, the result goes to the EffectCallback on the handler's thread. Set
 * the target bounds before collapse, and set a callback if finish notices are wanted.
 */
package net.priletra.caruta.edit.animation.effect;

import android.os.Handler;

import net.priletra.caruta.edit.MinimizableWindow;
import net.priletra.caruta.edit.animation.AnimationParams;
import net.priletra.caruta.edit.animation.Animator;
import net.priletra.caruta.edit.animation.AnimationListener;
import net.priletra.caruta.flexwindow.FlexWindowService;
import net.priletra.caruta.statusbar.WindowRect;

/**
 * Moves and resizes the target a step per frame toward the saved bounds. Collapse heads to the
 * bounds from setTargetBounds, and expand heads back to the bounds captured at collapse. The
 * animator is its own finish listener.
 */
public class CollapseAnimator extends Animator implements AnimationListener {
    /**
     * Service taken from the target at construction and used for dp to pixel conversion.
     */
    private FlexWindowService window;
    /**
     * Bounds to expand back to, captured by applyEdge at each collapse and reported by
     * getStartRect.
     */
    private int startX;
    private int startY;
    private int startWidth;
    private int startHeight;
    /**
     * Collapse destination from setTargetBounds; these stay 0 until that is called.
     */
    private int targetX;
    private int targetY;
    private int targetWidth;
    private int targetHeight;
    /**
     * Destination of the current run; applyFrame moves toward these and compares against them to
     * stop.
     */
    private int savedX;
    private int savedY;
    private int savedWidth;
    private int savedHeight;
    private CollapseState state = CollapseState.EXPAND;
    EffectCallback callback;

    public CollapseAnimator(MinimizableWindow target, Handler handler) {
        super(handler);
        addListener(this);
        setTarget(target);
        window = target.getService();
    }

    private float sign(float v) {
        float result = 0.0f;
        if (v < 0.0f) {
            result = -1f;
        } else if (0.0f != v) {
            result = 1f;
        }
        return result;
    }

    private float difference(float value1, float value2) {
        return Math.abs(value1 - value2);
    }

    private int toPixels(int dps) {
        return this.window.dipToPx(dps);
    }

    // Raises a non-zero step to at least min, keeping its sign.
    private float clampMin(float value, float min) {
        if (Math.abs(value) < min) {
            return min * sign(value);
        }
        return value;
    }

    /**
     * Captures the bounds expand() returns to, always keeping the current size. USER_PLACED_RIGHT
     * uses screen width minus getWidth for x and USER_PLACED_LEFT uses 0. USER_PLACED_TOP uses 0
     * for y and USER_PLACED_BOTTOM uses screen height minus getHeight. The other edges keep the
     * current position.
     */
    private void applyEdge(CollapseEdge e) {
        MinimizableWindow target = getTarget();

        switch (e) {
            case COLLAPSE_BUTTON_TO_RIGHT_EDGE: {
                startX = target.getX();
                startY = target.getY();
                startWidth = target.getWidth();
                startHeight = target.getHeight();
            }
            break;
            case COLLAPSE_BUTTON_TO_BOTTOM_EDGE: {
                startX = target.getX();
                startY = target.getY();
                startWidth = target.getWidth();
                startHeight = target.getHeight();
            }
            break;
            case COLLAPSE_BUTTON_TO_LEFT_EDGE: {
                startX = target.getX();
                startY = target.getY();
                startWidth = target.getWidth();
                startHeight = target.getHeight();
            }
            break;
            case COLLAPSE_BUTTON_TO_TOP_EDGE: {
                startX = target.getX();
                startY = target.getY();
                startWidth = target.getWidth();
                startHeight = target.getHeight();
            }
            break;
            case USER_PLACED_RIGHT_EDGE: {
                startX = target.getScreenWidth() - target.getWidth();
                startY = target.getY();
                startWidth = target.getWidth();
                startHeight = target.getHeight();
            }
            break;
            case USER_PLACED_LEFT_EDGE: {
                startX = 0;
                startY = target.getY();
                startWidth = target.getWidth();
                startHeight = target.getHeight();
            }
            break;
            case USER_PLACED_TOP_EDGE: {
                startX = target.getX();
                startY = 0;
                startWidth = target.getWidth();
                startHeight = target.getHeight();
            }
            break;
            case USER_PLACED_BOTTOM_EDGE: {
                startX = target.getX();
                startY = target.getScreenHeight() - target.getHeight();
                startWidth = target.getWidth();
                startHeight = target.getHeight();
            }
            break;
        }
    }

    /**
     * Changes size by 4% of the remaining gap per frame, at least 1 dp, and snaps once within 10
     * dp. At 1 px per dp, resizing from 390 to 400 gives a step of 0.4, raised to 1, so the width
     * becomes 391, which is within 10 of 400 and snaps to 400.
     */
    private void easeTo(MinimizableWindow target) {
        int adjustX = this.savedWidth - target.getWidth();
        int adjustY = this.savedHeight - target.getHeight();
        float adjustMin = toPixels(1);
        float sizeAdjustX = clampMin(adjustX * 0.04f, adjustMin);
        float sizeAdjustY = clampMin(adjustY * 0.04f, adjustMin);
        int newWidth = target.getWidth() + (int) sizeAdjustX;
        int newHeight = target.getHeight() + (int) sizeAdjustY;

        if (difference(newWidth, this.savedWidth) < toPixels(10)) {
            newWidth = this.savedWidth;
        }

        if (difference(newHeight, this.savedHeight) < toPixels(10)) {
            newHeight = this.savedHeight;
        }

        target.setSize(newWidth, newHeight, true);
    }

    /**
     * Steps position by 1% of each axis gap, weighted by that axis's share of the straight-line
     * distance, so the longer axis moves more. For a gap of 300, 400 the distance is 500 and the
     * raw steps are 1.8 and 3.2; at 1 px per dp the 3 dp minimum lifts x to 3, and both truncate
     * to 3.
     */
    private void moveToward(MinimizableWindow target) {
        int diffX = this.savedX - target.getX();
        int diffY = this.savedY - target.getY();
        int diffAbsX = Math.abs(diffX);
        int diffAbsY = Math.abs(diffY);
        float totalDistance = (float) Math.sqrt(diffX * diffX + diffY * diffY);

        // Only avoids dividing by zero when both gaps are 0; the moves then stay 0.
        if (totalDistance == 0) {
            totalDistance = 0.0001f;
        }

        float diffPercentX = Math.abs(diffX) * 0.01f / totalDistance;
        float diffPercentY = Math.abs(diffY) * 0.01f / totalDistance;
        float moveX = diffX * diffPercentX;
        float moveY = diffY * diffPercentY;
        float moveSignX = sign(moveX);
        float moveSignY = sign(moveY);
        float moveAdjust = toPixels(3);
        float absX = Math.abs(moveX);
        float absY = Math.abs(moveY);

        // The 3 dp minimum applies only to non-zero moves, so an axis already in place stays put.
        if (0.0f < absX && absX < moveAdjust) {
            moveX = moveSignX * moveAdjust;
        }

        if (0.0f < absY && absY < moveAdjust) {
            moveY = moveSignY * moveAdjust;
        }

        int newX = target.getX() + (int) moveX;
        int newY = target.getY() + (int) moveY;

        // Snaps on the gap measured before this step, so the coordinate lands exactly on the saved
        // value for the equality check in applyFrame.
        if (diffAbsX <= toPixels(10)) {
            newX = this.savedX;
        }

        if (diffAbsY <= toPixels(10)) {
            newY = this.savedY;
        }

        target.moveTo(newX, newY, true);
    }

    /**
     * Resets the frame params for each collapse or expand; a run ends early when applyFrame
     * cancels on arrival.
     */
    private void startTimeout() {
        setParams(new AnimationParams(0, 5000, 2));
    }

    /**
     * Makes the setTargetBounds values the destination of the collapse run.
     */
    private void loadTarget() {
        this.window.getDisplayWidth();
        this.window.getDisplayHeight();
        this.savedX = this.targetX;
        this.savedY = this.targetY;
        this.savedWidth = this.targetWidth;
        this.savedHeight = this.targetHeight;
    }

    /**
     * Makes the bounds captured at the last collapse the destination of the expand run.
     */
    private void loadStart() {
        this.savedX = this.startX;
        this.savedY = this.startY;
        this.savedWidth = this.startWidth;
        this.savedHeight = this.startHeight;
    }

    public void setTargetBounds(int x, int y, int width, int height) {
        this.targetX = x;
        this.targetY = y;
        this.targetWidth = width;
        this.targetHeight = height;
    }

    public void setCallback(EffectCallback callback) {
        this.callback = callback;
    }

    /**
     * Moves before resizing; cancel() ends the frame loop after its next post.
     */
    @Override
    public void applyFrame(MinimizableWindow target, int frameIndex) {
        this.moveToward(target);
        this.easeTo(target);

        if (target.getY() == this.savedY
                && target.getX() == this.savedX
                && target.getWidth() == this.savedWidth
                && target.getHeight() == this.savedHeight) {
            this.cancel();
        }
    }

    @Override
    public void onFinished(AnimationParams effectParams, Object target) {
        handleFinished(effectParams, (MinimizableWindow) target);
    }

    /**
     * Reached through onFinished on the animation thread, so the callbacks are posted to the
     * handler. After a collapse the state is COLLAPSE_TO_RIGHT_SIDE and onStop is posted; after an
     * expand it is EXPAND and onStart is posted.
     */
    public void handleFinished(AnimationParams effectParams, MinimizableWindow target) {
        if (this.callback == null) {
            return;
        }

        if (this.state == CollapseState.COLLAPSE_TO_RIGHT_SIDE) {
            this.getHandler().postDelayed(new StopRunner(this), 1);
        }

        if (this.state == CollapseState.EXPAND) {
            this.getHandler().postDelayed(new CallbackStartRunner(this), 1);
        }
    }

    /**
     * Returns false and leaves the state unchanged when not expanded or while a run is active. The
     * start bounds are captured before any frame moves the window.
     */
    public boolean collapse(CollapseEdge edge) {
        boolean result = false;

        if (CollapseState.EXPAND == this.state) {
            this.startTimeout();
            this.applyEdge(edge);
            this.loadTarget();
            result = this.start();

            if (result) {
                this.state = CollapseState.COLLAPSE_TO_RIGHT_SIDE;
            }
        }

        return result;
    }

    /**
     * Builds the rect as x, y, x + width, y + height: a start of 100, 50 with size 300 by 200
     * gives 100, 50, 400, 250.
     */
    public WindowRect getStartRect() {
        return new WindowRect(this.startX, this.startY, startX + startWidth, startY + startHeight);
    }

    /**
     * Accepted only after a collapse; returns to the bounds that collapse captured, and fails
     * while a run is active.
     */
    public boolean expand() {
        boolean result = false;

        if (CollapseState.COLLAPSE_TO_RIGHT_SIDE == this.state) {
            this.startTimeout();
            this.loadStart();
            result = this.start();

            if (result) {
                this.state = CollapseState.EXPAND;
            }
        }

        return result;
    }
}
