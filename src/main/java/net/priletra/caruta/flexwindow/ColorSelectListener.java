/*
 * Click handling for one decoration item of a window: press and release tint the item's layout
 * with the accent color and then back to the panel color, and a click reports the item to the
 * window.
 */
package net.priletra.caruta.flexwindow;

import android.widget.LinearLayout;

import net.priletra.caruta.gesture.ClickListener;

class ColorSelectListener implements ClickListener {
    final FlexWindowService owner;
    private final LinearLayout layout;
    private final FlexWindow window;
    private final WindowDecoration item;

    ColorSelectListener(FlexWindowService owner, LinearLayout layout, FlexWindow window, WindowDecoration item) {
        this.owner = owner;
        this.layout = layout;
        this.window = window;
        this.item = item;
    }

    @Override
    public void onPress() {
        // Press and release switch between accentColor and the window's panel color.
        this.layout.setBackgroundColor(this.owner.accentColor);
    }
    @Override
    public void onRelease() {
        // The panel color is read at each release, so a color changed since the press is the one
        // restored.
        int color = this.window.getPanelColor();
        this.layout.setBackgroundColor(color);
    }

    @Override
    public void onClick() {
        // A click passes the fixed item to onItemClicked.
        this.window.onItemClicked(item);
    }
}
