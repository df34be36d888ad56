package net.priletra.apps.cobra.browser.host;

import net.priletra.caruta.edit.ActionCallback;

/**
 * Keeps the screen size toggle in step with the hover window: onShow offers full screen, and
 * onHide offers restore.
 */
class ScreenSizeListener implements ActionCallback {
    final BrowserPane pane;

    ScreenSizeListener(BrowserPane pane) {this.pane = pane;}

    @Override
    public void onShow() {
        // Show the full screen size button; hide the restore button
        pane.screenSizeToggle.updateToggle(QuickMenuAction.QB_SCREEN_SIZE_TO_FULL);
    }

    @Override
    public void onHide() {
        // Show the restore screen size button; hide the full screen size button
        pane.screenSizeToggle.updateToggle(QuickMenuAction.QB_SCREEN_SIZE_TO_RESTORE);
    }
}
