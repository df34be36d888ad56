package net.priletra.android.widget;

/**
 * Callback interface for animation end events.
 */
public interface AnimationEndCallback {
    /**
     * Called when the animation ends.
     *
     * @param tab the tab that finished animating
     */
    void onAnimationEnd(RemovableTabView tab);
}
