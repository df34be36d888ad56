/*
 * Delayed task that hides the pane's loading bar after progress reaches 100.
 */
package net.priletra.apps.cobra.browser.host;

class ProgressHideTask implements Runnable {
    final PaneChromeCallback owner;

    ProgressHideTask(PaneChromeCallback owner) {this.owner = owner;}

    @Override
    public void run() {
        owner.pane.setLoadingBarVisible(false);
    }
}
