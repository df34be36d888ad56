/*
 * Reacts to the dialog window's size report by storing the frame-minus-area offsets on the owner
 * and attaching the owner's shared size listener to its content and button holders.
 */
package net.priletra.caruta.edit;

import net.priletra.caruta.flexwindow.WindowSizeListener;
import net.priletra.caruta.flexwindow.wrapped_layout.FlexLinearLayout;

class LayoutPositionListener implements WindowSizeListener {
    final BaseDialogWindow owner;

    LayoutPositionListener(BaseDialogWindow owner2) {
        this.owner = owner2;
    }

    @Override
    public void onSizeChanged(int frameWidth, int frameHeight, int areaWidth, int areaHeight) {
        // For example, frameWidth 500 and areaWidth 460 give 40; contentOffsetY is later added
        // to the computed dialog height.
        this.owner.contentOffsetX = frameWidth - areaWidth;
        this.owner.contentOffsetY = frameHeight - areaHeight;
        FlexLinearLayout contentLayout =
                (FlexLinearLayout) this.owner
                        .findViewById2(this.owner.layoutIds2.getAutosizedContentHolder());
        FlexLinearLayout buttonLayout =
                (FlexLinearLayout) this.owner
                        .findViewById2(this.owner.layoutIds2.getAutosizedButtonHolder());
        // Each holder detaches this listener after its callback, so every size report here re-arms
        // both holders.
        contentLayout.setOnFlexLayoutSizeChangedListener(this.owner.layoutChangeListener);
        buttonLayout.setOnFlexLayoutSizeChangedListener(this.owner.layoutChangeListener);

    }
}
