package net.priletra.android.widget;

/**
 * Listener for tab close request.
 * Notify to {@link TabListener} that removal was requested
 */
class TabRemoveListener implements OnRemoveButtonClickListener {

    final TabManager manager;

    TabRemoveListener(TabManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRemove(RemovableTabView tab) {
        // Notify removal to tab listener
        if (manager.tabListener != null) {
            // Without a TabListener the request is dropped. The tab is removed only when the
            // listener answers YES through the callback.
            manager.tabListener.onTabRemoveRequested(manager, tab,
                    new ConfirmRemoveListener(this, tab));
        }
    }
}
