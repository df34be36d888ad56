/*
 * Holds one quick-menu button with its action and sort order; QuickMenuView sets the
 * package-private fields directly.
 */
package net.priletra.apps.cobra.browser.host;

import android.view.View;
import android.widget.ImageButton;

public class MenuButtonItem {
	 ImageButton button;
	 QuickMenuAction action;
     int order;
     
	public ImageButton getButton() {
		return button;
	}

	public QuickMenuAction getAction() {
		return action;
	}
	
	/**
	 * With no button, as for the item getButtonItem makes for an absent action, hide and show do
	 * nothing and just return this for chaining.
	 */
	public MenuButtonItem hide() {
		if (button != null)
			button.setVisibility(View.GONE);
		return this;
	}
	
	public MenuButtonItem show() {
		if (button != null)
			button.setVisibility(View.VISIBLE);
		return this;
	}
}
