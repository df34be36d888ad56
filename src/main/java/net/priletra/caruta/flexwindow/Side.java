package net.priletra.caruta.flexwindow;

/**
 * Sides a WindowDecoration can take; RIGHT is its default.
 */
public enum Side 
{
	LEFT,
	RIGHT;
}
