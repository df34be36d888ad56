/*
 * Posted task that calls loadTabs with an empty list, so the pane opens one tab from a null-url
 * condition.
 */
package net.priletra.apps.cobra.browser.host;

import java.util.ArrayList;
import java.util.List;

import net.priletra.apps.cobra.browse.BrowseCondition;

class EmptyTabsTask implements Runnable {
    final BrowserPane pane;

    EmptyTabsTask(BrowserPane pane) {this.pane = pane;}

    @Override
    public void run() {
        List<BrowseCondition> recoveryConditions = new ArrayList();

        pane.loadTabs(recoveryConditions);
    }
}
