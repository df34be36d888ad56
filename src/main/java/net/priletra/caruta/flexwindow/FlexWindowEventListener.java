/*
 * Receives FlexWindow changes; each call passes the window and the new value. Setters call it only
 * when a listener is set. Most store their value first, while title bar colour, item and modal
 * changes are only reported.
 */
package net.priletra.caruta.flexwindow;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface FlexWindowEventListener {
    void onTitleBarColorChanged(FlexWindow fxwnd, int i);
    void onIconChanged(FlexWindow fxwnd, Drawable drawable);
    void onContentChanged(FlexWindow fxwnd, View view);
    void onTitleChanged(FlexWindow fxwnd, CharSequence cs);
    void onStateChanged(FlexWindow fxwnd, WindowState state);
    void onItemChanged(FlexWindow fxwnd, WindowDecoration item);
    void onModalChanged(FlexWindow fxwnd, boolean b);
    void onTitleVisibilityChanged(FlexWindow fxwnd, boolean b);
    void onDragAllowedChanged(FlexWindow fxwnd, boolean b);
    void onFocusAllowedChanged(FlexWindow fxwnd, boolean b);
}
