package net.priletra.caruta.flexwindow;

/**
 * Sides a FlexWindow2 can take; RIGHT is its default.
 */
public enum Side 
{
	LEFT,
	RIGHT;
}
