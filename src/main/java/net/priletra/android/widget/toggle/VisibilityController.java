/*
 * Maps button ids to their containers and changes visibility through posted tasks. showView queues
 * a hide of every registered container and then a show of the one for the given id, so once both
 * run only that container is visible; an unknown id leaves all containers hidden.
 */
package net.priletra.android.widget.toggle;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

final class VisibilityController {

    // Associate view id with associated containers
    private Map views;
    private ToggleManager manager;

    VisibilityController(ToggleManager managerRef) {
        manager = managerRef;
        views = new LinkedHashMap();
    }

    public void hideAll() {
        manager.getHandler().post(new HideViewsTask(this, views.values()));
    }

    public void showView(int viewId) {
        hideAll();
        View view = (View) views.get(viewId);
        if (view != null) {
            manager.getHandler().post(new ShowViewTask(this, view));
        }
    }

    public void removeView(Integer viewId) {
        views.remove(viewId);
    }

    public void addView(Integer viewId, View view) {
        views.put(viewId, view);
    }
}
