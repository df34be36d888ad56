/*
 * Posted task that sets each view in the given collection to GONE when the handler runs it.
 * VisibilityController passes its map's live values view, so the task hides whatever the map holds
 * at run time.
 */
package net.priletra.android.widget.toggle;

import android.view.View;

import java.util.Collection;

class HideViewsTask
        implements Runnable {

    final VisibilityController controller;
    private final
    Collection views;

    HideViewsTask(VisibilityController controllerRef, Collection viewsRef) {
        controller = controllerRef;
        views = viewsRef;
    }

    @Override
    public void run() {
        for (View v : (Collection<View>) views) {
            v.setVisibility(View.GONE);
        }
    }
}
