/*
 * Waits for size callbacks from the dialog's content and button holders, then resizes the owner to
 * fit them, capped at 90% of the screen height, centres it and calls its onSizeChanged hook.
 */
package net.priletra.caruta.edit;

import android.view.View;

import net.priletra.caruta.flexwindow.wrapped_layout.FlexLinearLayout;
import net.priletra.caruta.flexwindow.wrapped_layout.SizeChangedListener;

class LayoutSizeListener implements SizeChangedListener {
    final BaseDialogWindow owner;
    private int childCount;
    private int titleHeight;
    private int bodyHeight;

    LayoutSizeListener(BaseDialogWindow owner2) {
        this.owner = owner2;
        this.childCount = 0;
        this.titleHeight = 0;
        this.bodyHeight = 0;
    }

    @Override
    public void onSizeChanged(View view, int w, int h, int oldW, int oldH) {
        // Each callback counts once and the listener is then removed from the reporting view; the
        // counter is never reset, so only the second callback overall resizes.
        this.childCount++;
        if (view.getId() == this.owner.layoutIds2.getAutosizedContentHolder()) {

            this.titleHeight = view.getHeight();
        }
        else if (view.getId() == this.owner.layoutIds2.getAutosizedButtonHolder()) {
            this.bodyHeight = view.getHeight();
        }
        if (this.childCount == 2) {
            // For example, heights 200 and 80 with a bar size of 40 give 320; an offset of 40
            // makes 360, kept if 90% of the screen height is larger.
            int height = this.titleHeight + this.bodyHeight + this.owner.getBarSize();

            int generatedWidth = this.owner.getWidth();
            // Height is capped at 90% of the screen height
            int generatedHeight =
                    Math.min(height + this.owner.contentOffsetY,
                            ((int) (this.owner.getScreenHeight() * 0.9f)));
            this.owner.resize(generatedWidth, generatedHeight);
            this.owner.setPosition(WindowIds.ROOT_ID, WindowIds.ROOT_ID);
            this.owner.onSizeChanged(this.owner.getWidth(), generatedHeight);
        }
        ((FlexLinearLayout) view).setOnFlexLayoutSizeChangedListener(null);
    }
}
