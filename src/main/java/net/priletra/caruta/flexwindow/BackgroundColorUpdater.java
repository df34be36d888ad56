/*
 * Runnable posted when a press is released on a close control; it restores the view's background
 * to the window's current panel color, replacing the accent color shown during the press.
 */
package net.priletra.caruta.flexwindow;

import android.view.View;

class BackgroundColorUpdater implements Runnable {
    final ColorAnimationListener listener;
    private final View view;
    private final FlexWindow window;

    BackgroundColorUpdater(ColorAnimationListener listener, View view, FlexWindow window) {
        this.listener = listener;
        this.view = view;
        this.window = window;
    }
    @Override
    public void run() {

        this.view.setVisibility(View.GONE);
        int color = window.getPanelColor();
        this.view.setBackgroundColor(color);
        this.view.setVisibility(View.VISIBLE);
    }
}
