/*
 * Phases of a window drag that dispatchMoveEvent reports through onMove.
 */
package net.priletra.caruta.flexwindow;

public enum MoveEventType {
    MOVE_START, 
    MOVE, 
    MOVE_END;
}
