/*
 * Forwards a click on one quick-menu button to the menu's listener, passing that button's action.
 */
package net.priletra.apps.cobra.browser.host;

import android.view.View;

class ButtonClickHandler implements View.OnClickListener {
	private final MenuButtonItem item;
	final QuickMenuView menu;

	ButtonClickHandler(QuickMenuView toolbarView, MenuButtonItem item) {
		this.menu = toolbarView;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The listener field is read at click time, so a listener set after populate still
		// receives clicks.
		menu.listener.onActionSelected(item.action);
	}
}
