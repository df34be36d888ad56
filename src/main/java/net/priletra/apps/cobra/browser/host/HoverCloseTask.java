/*
 * Delayed task that presses the hover window's right button after a minimized window is restored.
 */
package net.priletra.apps.cobra.browser.host;

class HoverCloseTask implements Runnable {
    final ToolbarActionHandler owner;

    HoverCloseTask(ToolbarActionHandler owner) {this.owner = owner;}

    @Override
    public void run() {
        owner.pane.hoverHolder.getHoverWindow().onRightButton();
    }
}
