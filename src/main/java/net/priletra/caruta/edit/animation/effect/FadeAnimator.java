/*
 * Fades a window by setting its default alpha on each frame, scaled by maxAlpha. start() rebuilds
 * the frame params from the current steps on each call, so setSteps takes effect at the next
 * start, while the mode is read on every frame.
 */
package net.priletra.caruta.edit.animation.effect;

import android.os.Handler;

import net.priletra.caruta.edit.MinimizableWindow;
import net.priletra.caruta.edit.animation.AnimationParams;
import net.priletra.caruta.edit.animation.Animator;
import net.priletra.caruta.edit.animation.AnimationListener;

public class FadeAnimator extends Animator implements AnimationListener {
    private FadeMode mode = FadeMode.FADE_IN;
    private int steps = 2;
    private float maxAlpha = 1f;

    public FadeAnimator(Handler handler) {
        super(handler);
    }

    private void applySteps() {
        setParams(new AnimationParams(0, 100, this.steps));
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setMode(FadeMode mode) {
        this.mode = mode;
    }

    @Override
    public void applyFrame(MinimizableWindow target, int frameIndex) {
        // Frames queued on the handler can still arrive after the window is disposed; those are
        // skipped.
        if (target.isDisposed())
            return;

        // With maxAlpha 1 at frame 25, fade-in gives 0.25 and fade-out gives 0.75.
        if (FadeMode.FADE_IN == this.mode) {
            target.setDefaultAlpha((maxAlpha * frameIndex) / 100.0f);
        } else {
            target.setDefaultAlpha((maxAlpha * (100 - frameIndex)) / 100.0f);
        }
    }

    @Override
    public synchronized boolean start() {
        applySteps();
        return super.start();
    }

    @Override
    public void onFinished(AnimationParams effectParams, Object target) {
        handleFinished(effectParams, (MinimizableWindow) target);
    }

    public void handleFinished(AnimationParams effectParams, MinimizableWindow target) {

    }
}
