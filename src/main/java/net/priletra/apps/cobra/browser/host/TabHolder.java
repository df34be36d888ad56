/*
 * Pairs a tab with its strip view in public mutable fields.
 */
package net.priletra.apps.cobra.browser.host;

import net.priletra.android.widget.RemovableTabView;
import net.priletra.apps.cobra.tab.view.Tab;

public class TabHolder {
    public Tab tab;
    public RemovableTabView view;
}
