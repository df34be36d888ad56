package net.priletra.apps.cobra.browser.host;

/**
 * Hides the loading bar once a finished load has shown it for the posting delay.
 */
class ProgressHideTask implements Runnable {
    final TabListener2 owner;

    ProgressHideTask(TabListener2 owner) {this.owner = owner;}

    @Override
    public void run() {
        owner.pane.setLoadingBarVisible(false);
    }
}
