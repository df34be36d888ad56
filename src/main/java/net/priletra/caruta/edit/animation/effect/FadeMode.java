/*
 * Chooses whether FadeAnimator's alpha rises or falls with the frame index.
 */
package net.priletra.caruta.edit.animation.effect;

public enum FadeMode {
    FADE_IN,
    FADE_OUT,
}
