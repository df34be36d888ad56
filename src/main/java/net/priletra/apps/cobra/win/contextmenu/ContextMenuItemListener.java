/*
 * Receives the entry of a context menu item that the user clicked.
 */
package net.priletra.apps.cobra.win.contextmenu;

public
interface ContextMenuItemListener
{
    void onItemSelected(ContextMenuEntry entry);
}
