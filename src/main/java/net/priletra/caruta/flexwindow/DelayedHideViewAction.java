/*
 * Runnable that sets the given view to View.GONE, hiding it and freeing its layout space, whenever
 * the runnable is executed.
 */
package net.priletra.caruta.flexwindow;

import android.view.View;

class DelayedHideViewAction implements Runnable {
    final FlexWindowService owner;
    private final View view;

    DelayedHideViewAction(FlexWindowService owner, View view) {
        this.owner = owner;
        this.view = view;
    }
    @Override
    public void run() {
        this.view.setVisibility(View.GONE);
    }
}
