/*
 * Posted task that makes one container VISIBLE; it is queued after a hide-all task, so the
 * selected container ends up the only one shown.
 */
package net.priletra.android.widget.toggle;

import android.view.View;

class ShowViewTask implements Runnable {

    private final View view;
    final VisibilityController controller;

    ShowViewTask(VisibilityController controllerRef, View viewRef) {
        controller = controllerRef;
        view = viewRef;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
