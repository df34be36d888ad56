/*
 * Ends the startup-animation state. onSetup adds it to the startup animator, and it clears
 * restoreState.visible when that animation finishes, so a later back press dismisses instead of
 * cancelling.
 */
package net.priletra.caruta.edit;

import net.priletra.caruta.edit.animation.AnimationParams;
import net.priletra.caruta.edit.animation.AnimationListener;

class RestoreCallback implements AnimationListener {
    final MinimizableWindow owner;

    RestoreCallback(MinimizableWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(AnimationParams anim, Object result) {
        onFinished(anim, (MinimizableWindow) result);
    }

    public void onFinished(AnimationParams anim, MinimizableWindow result) {
        owner.restoreState.visible = false;
    }
}
