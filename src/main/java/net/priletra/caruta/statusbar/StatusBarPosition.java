/*
 * The two screen edges a status bar can be reported at.
 */
package net.priletra.caruta.statusbar;

public enum StatusBarPosition {
	TOP, BOTTOM
}
