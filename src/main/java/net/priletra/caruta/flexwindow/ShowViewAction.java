/*
 * Runnable that makes the given view VISIBLE when executed, undoing HideViewAction and
 * DelayedHideViewAction.
 */
package net.priletra.caruta.flexwindow;

import android.view.View;

class ShowViewAction implements Runnable {
    final FlexWindowService owner;
    private final View view;

    ShowViewAction(FlexWindowService owner, View view) {
        this.owner = owner;
        this.view = view;
    }
    @Override
    public void run() {
        this.view.setVisibility(View.VISIBLE);
    }
}
