/*
 * Posted task that runs the pane's loadHomePages on the handler's thread.
 */
package net.priletra.apps.cobra.browser.host;

class HomePagesTask implements Runnable {
    final BrowserPane pane;

    HomePagesTask(BrowserPane pane) {this.pane = pane;}

    @Override
    public void run() {
        pane.loadHomePages();
    }
}
