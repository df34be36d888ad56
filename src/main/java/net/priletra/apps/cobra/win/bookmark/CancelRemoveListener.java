/*
 * Closes the delete confirmation dialog and leaves the store and the window's rows as they were.
 */
package net.priletra.apps.cobra.win.bookmark;

import android.view.View;
import android.view.View.OnClickListener;

import net.priletra.apps.cobra.win.hover.PlainHoverDialog;

class CancelRemoveListener implements OnClickListener
{
	CancelRemoveListener(MenuActionHandler outer, PlainHoverDialog dialog)
	{
		this.outer = outer;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.requestClose();
	}
	
	private final PlainHoverDialog dialog ;
	MenuActionHandler outer;
}
