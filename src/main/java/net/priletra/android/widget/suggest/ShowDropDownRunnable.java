/*
 * Shows the popup under the anchor, then sizes it to the anchor's width with a wrapped height.
 */
package net.priletra.android.widget.suggest;

import android.view.View;
import android.view.ViewGroup;

class ShowDropDownRunnable implements Runnable {
    final ShowPopupRunnable showRunnable;
    private final View anchor;

    ShowDropDownRunnable(ShowPopupRunnable showPopupRunnable, View anchor) {
        showRunnable = showPopupRunnable;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        // update only resizes a window that is showing, so it has to come after showAsDropDown.
        showRunnable.popup.popupWindow.showAsDropDown(anchor);
        showRunnable.popup.popupWindow.update(anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
