/*
 * Moves a WindowRect back inside bounds, editing it in place. An edge past the bottom or right
 * shifts the rect while keeping its size where it fits; an edge before the top or left is simply
 * raised to the bound. scale converts Settings.margin through the screen metrics of an
 * OverlayManager built from the context.
 */
package net.priletra.caruta.flexwindow;

import android.content.Context;

import net.priletra.caruta.config.Settings;
import net.priletra.caruta.gesture.OverlayManager;
import net.priletra.caruta.statusbar.WindowRect;

public class WindowBoundsLimiter {
    private OverlayManager overlayManager;

    public WindowBoundsLimiter(Context context) {
        overlayManager = new OverlayManager(context);
    }

    public int scale(int value) {
        return overlayManager.getScreenMetrics().scaleToPixels(value);
    }

    public void limit(WindowRect bounds, WindowRect rect) {
        if (rect.top < bounds.top)
            rect.top = bounds.top;
        else if (rect.top > bounds.bottom)
            rect.top = bounds.bottom - scale(Settings.margin) * 2;
      
        // e.g. bounds 0..1000 and rect 900..1100 give height 200, bottom 1000 and top 800; a rect
        // taller than the bounds ends up spanning them exactly.
        if (rect.bottom > bounds.bottom) {
            int height = rect.height();
            rect.bottom = bounds.bottom;
            rect.top = rect.bottom - height;
            if (rect.top < bounds.top)
                rect.top = bounds.top;
        } else if (rect.bottom < bounds.top)
            rect.bottom = bounds.top + scale(Settings.margin) * 2;
      
        if (rect.left < bounds.left)
            rect.left = bounds.left;
        
        if (rect.right > bounds.right) {
            int width = rect.width();
            rect.right = bounds.right;
            rect.left = rect.right - width;
            if (rect.left < bounds.left)
                rect.left = bounds.left;
        }
    }
}
