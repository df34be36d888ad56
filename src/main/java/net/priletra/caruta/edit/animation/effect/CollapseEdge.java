/*
 * Edges for collapse; applyEdge moves the restore x or y to the screen edge only for the
 * USER_PLACED values.
 */
package net.priletra.caruta.edit.animation.effect;

public enum CollapseEdge {
    COLLAPSE_BUTTON_TO_RIGHT_EDGE,
    COLLAPSE_BUTTON_TO_BOTTOM_EDGE,
    COLLAPSE_BUTTON_TO_LEFT_EDGE,
    COLLAPSE_BUTTON_TO_TOP_EDGE,
    USER_PLACED_RIGHT_EDGE,
    USER_PLACED_LEFT_EDGE,
    USER_PLACED_TOP_EDGE,
    USER_PLACED_BOTTOM_EDGE
}
