/*
 * Remembers the orientation when dockTo was called. When refreshed after a collapse stops, it
 * calls dock if the current orientation differs.
 */
package net.priletra.caruta.edit;

class OrientationChangeListener implements Refreshable {
    final MinimizableWindow owner;
    private final int orientation;

    OrientationChangeListener(MinimizableWindow owner, int orientation) {
        this.owner = owner;
        this.orientation = orientation;
    }

    @Override
    public void refresh() {
        int currentOrientation = owner.getContext().getResources().getConfiguration().orientation;
        if (orientation != currentOrientation) {
            owner.dock();
        }
    }
}
