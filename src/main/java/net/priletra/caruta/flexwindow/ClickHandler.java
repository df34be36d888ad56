/*
 * Routes a row click to the adapter's row listener, passing the Integer index from the view tag
 * and that row's item.
 */
package net.priletra.caruta.flexwindow;

import android.view.View;

class ClickHandler implements View.OnClickListener 
{
	final FlexArrayAdapter owner;
	
	ClickHandler(final FlexArrayAdapter _owner) { owner = _owner; }
	
	@Override
	public void onClick(View view) 
	{
		final Integer index = (Integer) view.getTag();
		if (owner.clickListener != null)
			owner.clickListener.onItemClick(index, owner.getItem(index));
	} // onClick
}
