/*
 * Turns a platform click on a row into a call to that row's onItemClick, which subclasses override
 * to act on the click.
 */
package net.priletra.apps.cobra.win.contextmenu;

import android.view.View;

class RowClickListener implements View.OnClickListener {
    
    final ContextMenuRow row;
    
    RowClickListener(final ContextMenuRow row) {
        super();
        this.row = row;
    }
    
    @Override
    public void
    onClick(final View view) {
        row.onItemClick();
    }
    
}
