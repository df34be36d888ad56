package net.priletra.android.widget;

import android.widget.CompoundButton;

/**
 * Listener for checking tab button state.
 */
class TabCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final RemovableTabView tab;

    TabCheckedListener(RemovableTabView tab) {
        this.tab = tab;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Scroll the text only while the button is checked
        if(isChecked) {
            // Runs from the toggle's checked-change callback. mScrollTextView is always set,
            // because init assigns it before registering this listener.
            tab.mScrollTextView.startScroll();
        } else {
            tab.mScrollTextView.stopScroll();
        }
    }
}
