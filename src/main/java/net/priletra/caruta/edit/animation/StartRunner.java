/*
 * Runnable that runFrames posts to the handler so the target window is hidden on the handler's
 * thread.
 */
package net.priletra.caruta.edit.animation;

import net.priletra.caruta.edit.MinimizableWindow;

class StartRunner implements Runnable {
    final Animator owner;
    private final MinimizableWindow target;

    StartRunner(Animator owner, MinimizableWindow target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        this.target.hide();
    }
}
