/*
 * Runnable CollapseAnimator posts after an expand run ends, calling the callback's onStart on the
 * handler's thread.
 */
package net.priletra.caruta.edit.animation.effect;

class CallbackStartRunner implements Runnable {
    final CollapseAnimator owner;

    CallbackStartRunner(CollapseAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.callback.onStart();
    }
}
