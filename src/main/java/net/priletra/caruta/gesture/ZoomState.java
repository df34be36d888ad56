/*
 * Phases of a zoom gesture: start, ongoing and end.
 */
package net.priletra.caruta.gesture;

public enum ZoomState { ZOOM_START, ZOOMING, ZOOM_END }
