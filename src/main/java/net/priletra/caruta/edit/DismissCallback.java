/*
 * Animation listener that onBackPressed attaches to the dismiss animation. When that animation
 * finishes, it calls the saved back-press listener, which completes the back press the animation
 * delayed.
 */
package net.priletra.caruta.edit;

import net.priletra.caruta.edit.animation.AnimationParams;
import net.priletra.caruta.edit.animation.AnimationListener;
import net.priletra.caruta.flexwindow.BackPressListener;

class DismissCallback implements AnimationListener {
    final MinimizableWindow owner;
    private final BackPressListener backPressCallback;

    DismissCallback(MinimizableWindow owner,
                    final BackPressListener backPressCallback) {
        this.owner = owner;
        this.backPressCallback = backPressCallback;
    }

    @Override
    public void onFinished(AnimationParams anim, Object result) {
        // The result is cast to MinimizableWindow, so a non-null result of any other type throws
        // ClassCastException.
        onFinished(anim, (MinimizableWindow) result);
    }

    public void onFinished(AnimationParams anim, MinimizableWindow result) {
        backPressCallback.onBackPressed();
    }
}
