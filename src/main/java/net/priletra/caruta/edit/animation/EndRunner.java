/*
 * Runnable that runFrames posts to the handler so the target window is shown on the handler's
 * thread.
 */
package net.priletra.caruta.edit.animation;

import net.priletra.caruta.edit.MinimizableWindow;

class EndRunner implements Runnable {
    final Animator owner;
    private final MinimizableWindow target;

    EndRunner(Animator owner, MinimizableWindow target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        this.target.show();
    }
}
