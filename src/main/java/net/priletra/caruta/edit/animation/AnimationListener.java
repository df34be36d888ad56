/*
 * Notified with the params and target when an Animator's frame loop ends, on its background
 * thread.
 */
package net.priletra.caruta.edit.animation;

public interface AnimationListener {
    void onFinished(AnimationParams effectParams, Object target);
}
