/*
 * Passes an item click on to the owner's current select listener, together with the menu and the
 * clicked entry, and does nothing while no listener is set.
 */
package net.priletra.apps.cobra.win.contextmenu;

class ContextMenuForwarder implements ContextMenuItemListener {
    
    final ContextMenu owner;

    ContextMenuForwarder(ContextMenu owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void
    onItemSelected(ContextMenuEntry entry) {
        if (owner.selectListener != null) owner.selectListener.onSelect(owner, entry);
    }
    
}
