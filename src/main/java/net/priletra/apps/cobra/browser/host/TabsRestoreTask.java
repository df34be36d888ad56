/*
 * Posted on a first start that restores history while the home page default is off; it passes the
 * given conditions to loadTabs.
 */
package net.priletra.apps.cobra.browser.host;

import java.util.List;

class TabsRestoreTask implements Runnable {
    final BrowserPane pane;
    private final List tabs;

    TabsRestoreTask(BrowserPane pane, List tabs) {
        this.pane = pane;
        this.tabs = tabs;
    }

    @Override
    public void run() {
        pane.loadTabs(tabs);
    }
}
