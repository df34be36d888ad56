/*
 * Click handling for a window's close control: a press paints the view in the service's accent
 * color, a release queues the panel color back, and a click closes the window.
 */
package net.priletra.caruta.flexwindow;

import android.view.View;

import net.priletra.caruta.gesture.ClickListener;

class ColorAnimationListener implements ClickListener {
    final FlexWindowService owner;
    private final View view;
    private final FlexWindow window;

    ColorAnimationListener(FlexWindowService owner, View view, FlexWindow window) {
        this.owner = owner;
        this.view = view;
        this.window = window;
    }
    @Override
    public void onPress() {
        // A press shows accentColor at once.
        this.view.setBackgroundColor(this.owner.accentColor);
    }

    @Override
    public void onRelease() {
        // The restore does not happen at once but is posted to owner.handler as a
        // BackgroundColorUpdater for this same view and window.
        this.owner.handler.post(new BackgroundColorUpdater(this, this.view, this.window));
    }

    @Override
    public void onClick() {
        // A click is the close button press.
        this.window.onCloseButton();
    }
}
