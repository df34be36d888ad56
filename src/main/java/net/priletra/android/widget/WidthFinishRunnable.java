package net.priletra.android.widget;

/**
 * Runnable for animation completion.
 */
class WidthFinishRunnable implements Runnable {

    final WidthAnimator animator;
    private final RemovableTabView tab;
    private final int width;
    private final AnimationEndCallback listener;

    WidthFinishRunnable(WidthAnimator animator, RemovableTabView tab, int width, AnimationEndCallback listener) {
        this.animator = animator;
        this.tab = tab;
        this.width = width;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Set final width value
        tab.setLayoutWidthDip(width);
        // Cleared before the callback runs, so the listener may start another animation. By then
        // the width already holds its final value.
        animator.animating = false;
        // Notify animation completion if listener is provided
        if (listener != null) {
            listener.onAnimationEnd(tab);
        }
    }
}
