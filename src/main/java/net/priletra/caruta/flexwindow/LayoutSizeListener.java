/*
 * Gathers the sizes of a window's frame area and parent area and passes them to the window's
 * WindowSizeListener in one call, once both views have reported a size change. Each view
 * unregisters on its first callback, and the counter resets after each report, so a new pair
 * arrives only if the listener is registered on both views again.
 */
package net.priletra.caruta.flexwindow;

import android.view.View;

import net.priletra.caruta.flexwindow.wrapped_layout.SizeChangeNotifier;
import net.priletra.caruta.flexwindow.wrapped_layout.SizeChangedListener;

class LayoutSizeListener implements SizeChangedListener {
    final FlexWindow owner;
    private int firstWidth, firstHeight, secondWidth, secondHeight;
    private int loadedCount;
    
    LayoutSizeListener(FlexWindow fxwnd) {
        owner = fxwnd;
        loadedCount = 0;
    }
    
    @Override
    public void onSizeChanged(View view, int w, int h, int oldw, int oldh) {
        SizeChangeNotifier layout = (SizeChangeNotifier)view;
        // Each view is unregistered after its first callback, so the second callback comes from
        // the other view.
        loadedCount += 1;
        layout.setOnFlexLayoutSizeChangedListener(null);
        if (view.getId() ==
                owner.floatingViewIds.getParentFrameArea()) {
            firstWidth = view.getWidth();
            firstHeight = view.getHeight();
        }
        if (view.getId() ==
                owner.floatingViewIds.getParentArea()) {
            secondWidth = view.getWidth();
            secondHeight = view.getHeight();
        }
        // Report once both layouts have been measured
        if (loadedCount == 2) {
            loadedCount = 0;
            // Without a size listener the measured pair is dropped.
            if (owner.sizeListener != null)
                owner.sizeListener.onSizeChanged(firstWidth, firstHeight,
                        secondWidth, secondHeight);
        }
    }
    
}
