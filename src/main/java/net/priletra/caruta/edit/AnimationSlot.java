/*
 * Pairs a MinimizableWindow owner with a visibility flag and an animator, which start as false and
 * null.
 */
package net.priletra.caruta.edit;

import net.priletra.caruta.edit.animation.Animator;

class AnimationSlot {
    final MinimizableWindow owner;
    public boolean visible;
    public Animator animator;

    AnimationSlot(MinimizableWindow owner) {
        this.owner = owner;
        this.visible = false;
        this.animator = null;
    }
}
