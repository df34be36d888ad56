/*
 * Holds the text for the menu's scrolling header; a null text makes buildView hide that header.
 */
package net.priletra.apps.cobra.win.contextmenu;

/**
 * Context Menu Title
 *
 */
public
class ContextMenuTitle {
	
	String text;

	public ContextMenuTitle setText(String text) {
		this.text = text;
		return this;
	}

}
