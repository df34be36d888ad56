package net.priletra.caruta.edit.animation;

/**
 * Frame range and delay of one animation run. Animator.setParams copies the values and links
 * the params back to the animator.
 */
public class AnimationParams {
    public int startFrame;
    public int endFrame;
    public int frameDelay;
    public Animator animator;

    public AnimationParams(int startFrame, int endFrame, int frameDelay) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameDelay = frameDelay;
    }
}
