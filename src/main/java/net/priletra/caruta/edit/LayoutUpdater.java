/*
 * Recomputes the window bounds after a configuration change. The usable area is the screen minus
 * any top or bottom status bar. A minimized window is stretched to fill that area, and any other
 * window is clamped into it through the bounds limiter. The result is then applied as position and
 * size, the collapse target is laid out again, and the window becomes focusable.
 */
package net.priletra.caruta.edit;

import net.priletra.caruta.statusbar.StatusBarInfo;
import net.priletra.caruta.statusbar.StatusBarPosition;
import net.priletra.caruta.statusbar.WindowRect;

class LayoutUpdater implements Runnable {
    final MinimizableWindow owner;

    LayoutUpdater(MinimizableWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Current bounds as a rect.
        WindowRect r2 = new WindowRect(owner.getX(), owner.getY(), owner.getX() + owner.getWidth(), owner.getY() + owner.getHeight());

        int sw = owner.getScreenWidth();
        int sh = owner.getScreenHeight();
        WindowRect sr = new WindowRect(0, 0, sw, sh);

        // Starts as the full screen, and only a TOP or BOTTOM status bar shrinks it. For example,
        // a 60 px top bar on a 1080x1920 screen gives 0,60 to 1080,1920.
        WindowRect r1 = new WindowRect(0, 0, sw, sh);
        StatusBarInfo sb = owner.getWindow().getStatusBarInfo();
        if (sb != null) {
            StatusBarPosition sp = sb.position;
            int sheight = sb.heightPx;
            if (StatusBarPosition.TOP == sp) {
                r1.top = sheight;
            } else if (StatusBarPosition.BOTTOM == sp) {
                r1.bottom = sr.bottom - sheight;
            }
        }
        if (owner.minimized) {
            // simply synchronize with available space rather that limiting it
            r2.left = r1.left;
            r2.top = r1.top;
            r2.right = r1.right;
            r2.bottom = r1.bottom;
        } else {
            owner.getWindow().getBoundsLimiter().limit(r1, r2);
        }
        owner.setPosition(r2.left, r2.top);
        owner.setSize(r2.width(), r2.height(), true);
        owner.layoutMinimizeButton();
        owner.setFocusable(true);
    }
}
