/*
 * Runnable that sets the given view to View.GONE when executed, removing it from display and from
 * layout.
 */
package net.priletra.caruta.flexwindow;

import android.view.View;

class HideViewAction implements Runnable {
    final FlexWindowService owner;
    private final View view;

    HideViewAction(FlexWindowService owner, View view) {
        this.owner = owner;
        this.view = view;
    }
    @Override
    public void run() {
        this.view.setVisibility(View.GONE);
    }
}
