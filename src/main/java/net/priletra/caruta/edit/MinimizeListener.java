/*
 * Collapse-animator callback, installed by layoutMinimizeButton, that sets the window's visible
 * state. onStart clears moving, hides the handle, shows the mirrored right button and any
 * icon-override content, restores a title that dockTo hid, shows side items and runs
 * moveEndListener. onStop clears moving, shows the handle, and hides the mirrored right button and
 * any icon-override content. It then lets orientationListener call dock if the screen rotated
 * since dockTo.
 */
package net.priletra.caruta.edit;

import net.priletra.caruta.edit.animation.effect.EffectCallback;

class MinimizeListener implements EffectCallback {
    final MinimizableWindow owner;

    MinimizeListener(MinimizableWindow owner) {
        this.owner = owner;
    }

    // expanded
    @Override
    public void onStart() {
        owner.moving = false;
        if (owner.hasIconOverride) {
            owner.leftButton.setVisible(false);
            if (owner.mirrored)
                owner.rightButton.setVisible(true);
            owner.setContentVisible(true);
        } else {
            owner.leftButton.setVisible(false);
            if (owner.mirrored)
                owner.rightButton.setVisible(true);
        }
        if (owner.autoRestore)
            owner.setTitleVisible(true);
        owner.showSideItems();
        if (owner.moveEndListener != null)
            owner.moveEndListener.update();
    }

    // minimized
    @Override
    public void onStop() {
        owner.moving = false;
        if (owner.hasIconOverride) {
            owner.leftButton.setVisible(true);
            if (owner.mirrored)
                owner.rightButton.setVisible(false);
            owner.setContentVisible(false);
        } else {
            owner.leftButton.setVisible(true);
            if (owner.mirrored)
                owner.rightButton.setVisible(false);
        }
        if (owner.orientationListener != null) {
            owner.orientationListener.refresh();
        }
    }
}
