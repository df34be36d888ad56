/*
 * Turns a FlexWindow's property-change events into FlexWindowService calls that update one
 * window's views. Every callback except onTitleVisibilityChanged ignores the sender and uses the
 * view, overlay window, flex window and layout fixed at construction, so one listener instance
 * belongs to exactly one window.
 */
package net.priletra.caruta.flexwindow;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import net.priletra.caruta.gesture.OverlayWindow;

class ContentListener implements FlexWindowEventListener {
    final FlexWindowService owner;
    private final View view;
    private final OverlayWindow overlayWindow;
    private final FlexWindow window;
    private final LinearLayout layout;

    /**
     * The layout and the view are kept apart: content changes go into layout, and every other
     * change updates view.
     */
    ContentListener(
            FlexWindowService owner, LinearLayout layout, View view, OverlayWindow overlayWindow, FlexWindow window
    ) {
        this.owner = owner;
        this.layout = layout;
        this.view = view;
        this.overlayWindow = overlayWindow;
        this.window = window;
    }
    @Override
    public void onTitleBarColorChanged(FlexWindow sender, int newColor) {
        this.owner.setTitleBarColor(this.view, newColor);
    }

    @Override
    public void onIconChanged(FlexWindow sender, Drawable icon) {
        this.owner.setIcon(this.view, icon);
    }

    @Override
    public void onContentChanged(FlexWindow sender, View newContent) {
        // New content is added to the stored layout, not to the view that the other callbacks
        // update.
        this.owner.addViewWithMargins(this.layout, newContent);
    }

    @Override
    public void onTitleChanged(FlexWindow sender, CharSequence newTitle) {
        this.owner.setTitle(this.view, newTitle);
    }

    @Override
    public void onStateChanged(FlexWindow sender, WindowState newState) {
                // The service gets all three stored window objects along with the new state.
                this.owner.onWindowModeChanged(
                        this.view,
                        this.overlayWindow,
                        this.window,
                        newState
                );
    }

    @Override
    public void onItemChanged(FlexWindow sender, WindowDecoration item) {
        // Each item change is handed to the service with the stored view, overlay and window so it
        // can add that decoration.
        this.owner.addDecoration(this.view, this.overlayWindow, this.window, item);
    }

    @Override
    public void onModalChanged(FlexWindow sender, boolean newVal) {
        // The modal flag is passed on unchanged as the shadow's visibility.
        this.owner.setShadowVisible(view, newVal);
    }

    @Override
    public void onTitleVisibilityChanged(FlexWindow sender, boolean visible) {
        // Only this callback passes the sender on to the service.
        this.owner.setButtonsVisible(sender, this.view, visible);
    }

    @Override
    public void onDragAllowedChanged(FlexWindow sender, boolean newVal) {
        this.owner.setWindowVisible(view, newVal);
    }

    @Override
    public void onFocusAllowedChanged(FlexWindow sender, boolean newVal) {
        this.owner.setCloseButtonVisible(view, newVal);
    }
}
