/*
 * Layout callback for ActivityHelper. On every global layout it recomputes the status bar info
 * into the helper, and after the first computation it calls the helper's ReadyListener once.
 */
package net.priletra.caruta.helper;

import android.view.ViewTreeObserver;
import android.view.Window;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActivityHelper owner;
    private final Window window;

    GlobalLayoutListener(ActivityHelper owner, Window window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onGlobalLayout() {
        ViewBoundsCalculator calculator = new ViewBoundsCalculator(this.owner.activity, this.window.getDecorView());
        this.owner.windowInfo = calculator.calculate();
        if (this.owner.readyListener != null) {
            if (!this.owner.readyNotified) {
                this.owner.readyListener.onReady();
                // The flag is set only after onReady returns, so if onReady throws, it stays unset
                // and a later layout pass calls onReady again.
                this.owner.readyNotified = true;
            }
        }
    }
}
