/*
 * Holds one frame index paired with the animator that produced it.
 */
package net.priletra.caruta.edit.animation;

class Frame {
    final Animator owner;
    public int index = 0;

    public Frame(Animator owner, int index) {
        this.owner = owner;
        this.index = index;
    }
}
