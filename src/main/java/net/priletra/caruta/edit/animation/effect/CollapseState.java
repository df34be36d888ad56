/*
 * Two states for CollapseAnimator; collapse and expand each require the other one.
 */
package net.priletra.caruta.edit.animation.effect;

enum CollapseState {
    COLLAPSE_TO_RIGHT_SIDE,
    EXPAND
}
