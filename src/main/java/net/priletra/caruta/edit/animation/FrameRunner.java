/*
 * Applies one frame index to the animator's target, which is read when the runnable runs rather
 * than when it is posted.
 */
package net.priletra.caruta.edit.animation;

class FrameRunner implements Runnable {
    final Animator owner;
    private final Frame frame;

    FrameRunner(Animator owner, Frame frame) {
        this.owner = owner;
        this.frame = frame;
    }

    @Override
    public void run() {
        this.owner.applyFrame(owner.target, frame.index);
    }
}
