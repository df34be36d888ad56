package net.priletra.android.widget;

/**
 * Runnable for selecting a tab.
 */
class SelectTabRunnable implements Runnable {

    final TabManager manager;
    private final int id;

    SelectTabRunnable(TabManager manager, int id) {
        this.manager = manager;
        this.id = id;
    }

    /**
     * Runs on the handler, so the selection follows earlier posted work such as a pending removal.
     */
    @Override
    public void run() {
        // Select the tab by button ID
        manager.tabGroup.select(id);
    }
}
