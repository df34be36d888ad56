package net.priletra.caruta.edit;

import android.graphics.drawable.Drawable;

/**
 * What MinimizableWindow.minimize() saves and restore() puts back: bounds in pixels, the drag,
 * focus and resize permissions, and the background.
 */
public class SavedBounds {
    public int left;
    public int top;
    public int width;
    public int height;
    public boolean dragAllowed;
    public boolean focusAllowed;
    public boolean resizeAllowed;
    public int backgroundColor;
    public Drawable backgroundDrawable;
    public int backgroundResource;
}
