/*
 * CollapseAnimator calls onStop after a collapse and onStart after an expand, on the handler
 * thread.
 */
package net.priletra.caruta.edit.animation.effect;

public interface EffectCallback {
    void onStart();
    void onStop();
}
