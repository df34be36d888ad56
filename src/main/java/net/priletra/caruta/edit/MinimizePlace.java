/*
 * Edge snapping picks USER_OP values, and every switch over UNKNOWN throws.
 */
package net.priletra.caruta.edit;

public enum MinimizePlace {
    USER_OP_RIGHT_EDGE,
    USER_OP_BOTTOM_EDGE,
    USER_OP_LEFT_EDGE,
    USER_OP_TOP_EDGE,
    BUTTON_OP_RIGHT_EDGE,
    BUTTON_OP_BOTTOM_EDGE,
    BUTTON_OP_LEFT_EDGE,
    BUTTON_OP_TOP_EDGE, UNKNOWN
}
