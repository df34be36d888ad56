/*
 * Called with the menu and the chosen entry when the user picks one of the menu's items.
 */
package net.priletra.apps.cobra.win.contextmenu;

public
interface ContextMenuSelectListener
{
    void onSelect(ContextMenu contextMenu, ContextMenuEntry item);
}
