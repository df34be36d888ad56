/*
 * Phases of a move gesture: start, ongoing and end.
 */
package net.priletra.caruta.gesture;

public enum MoveState { MOVE_START, MOVE, MOVE_END };
