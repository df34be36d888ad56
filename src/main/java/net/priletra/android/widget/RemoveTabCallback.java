package net.priletra.android.widget;

/**
 * Callback for tab removal animation completion.
 */
class RemoveTabCallback implements AnimationEndCallback {

    private final boolean selectAdjacent;
    final TabManager manager;

    RemoveTabCallback(TabManager manager, boolean selectAdjacent) {
        this.manager = manager;
        this.selectAdjacent = selectAdjacent;
    }

    /**
     * Called when the removal shrink ends. The removal itself is posted rather than run inside the
     * animation callback.
     */
    @Override
    public void onAnimationEnd(RemovableTabView tab) {
        // Delegate to remove tab asynchronously
        manager.removeTabAsync(tab, selectAdjacent);
    }
}
