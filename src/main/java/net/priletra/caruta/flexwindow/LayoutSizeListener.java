package net.priletra.caruta.flexwindow;

import android.view.View;

import net.priletra.caruta.flexwindow.wrapped_layout.SizeChangeNotifier;
import net.priletra.caruta.flexwindow.wrapped_layout.SizeChangedListener;

/**
 * Shared by the frame and area views. Reports both sizes after two callbacks.
 */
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
        // Any two callbacks count, even two from the same view. After the second, only the view
        // that delivered it is unregistered.
        loadedCount += 1;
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
            layout.setOnFlexLayoutSizeChangedListener(null);
            if (owner.sizeListener != null)
                owner.sizeListener.onSizeChanged(firstWidth, firstHeight,
                        secondWidth, secondHeight);
        }
    }
    
}
