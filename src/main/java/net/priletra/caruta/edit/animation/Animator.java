/*
 * Base for frame animations: start() launches a thread that runs runFrames, which posts one
 * FrameRunner per frame index to the handler and sleeps between posts, so applyFrame runs on the
 * handler's thread. The volatile running flag lets cancel() end the loop early from any thread.
 * Listeners are notified on the animation thread once the loop ends.
 */
package net.priletra.caruta.edit.animation;

import android.os.Handler;

import net.priletra.caruta.edit.MinimizableWindow;

import java.util.ArrayList;
import java.util.List;

// Runs an animation on a background thread, posting each frame to the handler.
public abstract class Animator {
    MinimizableWindow target;
    private final Handler handler;
    /**
     * Milliseconds slept between frame posts; with the defaults 0, 100 and 2, indices 0 to 99 are
     * posted about 2 ms apart.
     */
    private int frameDelay = 2;
    private int startFrame = 0;
    private int endFrame = 100;
    private List listeners = new ArrayList();
    private AnimationParams effectParams;
    private int startDelay = 0;
    private volatile boolean running = false;
    private boolean notifyEnd;

    public Animator(Handler handler) {
        this.handler = handler;
    }

    public abstract void applyFrame(MinimizableWindow v, int frameIndex);

    void runFrames() {
        if (isRunning()) {
            return;
        }

        this.running = true;
        MinimizableWindow v = getTarget();

        if (startDelay > 0 && notifyEnd) {
            // Hide the target for the start delay.
            handler.post(new StartRunner(this, v));
            try {
                Thread.sleep(startDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Show it again.
            if (notifyEnd) {
                handler.post(new EndRunner(this, v));
            }

        }

        // The end index is exclusive, and the running check comes after the post, so a frame
        // posted just after cancel() still runs once.
        for (int i = startFrame; i < endFrame; i++) {
            Frame frame = new Frame(this, i);
            handler.postDelayed(new FrameRunner(this, frame), 1);
            // Stops early once cancel() has cleared the running flag.
            if (!running) {
                break;
            }

            try {
                Thread.sleep(this.frameDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        this.running = false;
        for (Object listener : this.listeners) {
            if (listener != null) {
                ((AnimationListener) listener).onFinished(effectParams, target);
            }
        }
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    public void addListener(AnimationListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Also points the params object back at this animator.
     */
    public void setParams(AnimationParams effectParams) {
        this.startFrame = effectParams.startFrame;
        this.endFrame = effectParams.endFrame;
        this.frameDelay = effectParams.frameDelay;
        this.effectParams = effectParams;
        this.effectParams.animator = this;
    }

    public void setTarget(MinimizableWindow v) {
        this.target = v;
    }

    public MinimizableWindow getTarget() {
        return this.target;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Returns false while a run is in progress; otherwise spawns a new thread and returns true.
     */
    public synchronized boolean start() {
        if (isRunning()) {
            return false;
        }

        AnimatorRunner runner = new AnimatorRunner(this);
        new Thread(runner).start();
        return true;
    }

    /**
     * Only clears the flag; the loop notices it after its next post, and listeners are still
     * notified when the loop exits.
     */
    public boolean cancel() {
        boolean result = false;

        if (isRunning()) {
            this.running = false;
            result = true;
        }

        return result;
    }

    protected Handler getHandler() {
        return this.handler;
    }
}
