/*
 * Posted task that hands its list to loadTabs; a null or empty list makes the pane open one tab
 * instead.
 */
package net.priletra.apps.cobra.browser.host;

import java.util.List;

class TabsOpenTask implements Runnable {
    final BrowserPane pane;
    private final List tabs;

    TabsOpenTask(BrowserPane pane, List tabs) {
        this.pane = pane;
        this.tabs = tabs;
    }

    @Override
    public void run() {
        pane.loadTabs(tabs);
    }
}
