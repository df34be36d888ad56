/*
 * Closes the owning context menu when its close button is clicked, by asking that menu to close
 * itself.
 */
package net.priletra.apps.cobra.win.contextmenu;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    
    final ContextMenu owner;
    
    CloseButtonListener(ContextMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void
    onClick(View v) {
        owner.requestClose();
    }
    
}
