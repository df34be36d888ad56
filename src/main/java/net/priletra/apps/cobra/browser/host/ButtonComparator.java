/*
 * Orders quick-menu buttons by ascending order value, so the toolbar can be sorted before its
 * buttons are added.
 */
package net.priletra.apps.cobra.browser.host;

import java.util.Comparator;

class ButtonComparator implements Comparator {
	final QuickMenuView menu;
        
    ButtonComparator(QuickMenuView toolbarView) {
		this.menu = toolbarView;
	}

	public int compareOrder(MenuButtonItem b1, MenuButtonItem b2) {
		// Equal orders compare as 0. For example, 100 against 100 gives 0 and 3 against 4 gives
		// -1.
		return b1.order > b2.order ? 1 : (b1.order == b2.order ? 0 : -1);
	}

	@Override
	public int compare(Object b1, Object b2) {
		return compareOrder((MenuButtonItem)b1, (MenuButtonItem)b2);
	}
}
