package net.priletra.android.widget;

import android.view.View;

/**
 * Listener for tab close button click.
 */
class TabCloseClickListener implements View.OnClickListener {

    final RemovableTabView tab;

    TabCloseClickListener(RemovableTabView tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        // Notify that removal was requested
        if (tab.mOnRemoveToggleButtonClickListener != null) {
            // The listener is read at click time, so a later setter call takes effect. When it is
            // null, clicks do nothing.
            tab.mOnRemoveToggleButtonClickListener.onRemove(tab);
        }
    }
}
