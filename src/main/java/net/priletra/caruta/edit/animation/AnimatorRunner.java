/*
 * Runnable that start() hands to a new thread to run runFrames.
 */
package net.priletra.caruta.edit.animation;

class AnimatorRunner implements Runnable {
    final Animator owner;

    AnimatorRunner(Animator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.runFrames();
    }
}
