/*
 * Routes a row long-click to the adapter's Filter, whose accept result decides whether the event
 * is consumed; with no Filter set, it is not.
 */
package net.priletra.caruta.flexwindow;

import android.view.View;

class LongClickHandler implements View.OnLongClickListener
{
	final FlexArrayAdapter owner;
	
	LongClickHandler(final FlexArrayAdapter _owner)
	{
		owner = _owner;
	} // LongClickHandler
	
	@Override
	public boolean onLongClick(final View v)
	{
		final Integer index = (Integer) v.getTag();
		return (owner.longClickListener != null ? 
				owner.longClickListener.accept(index, owner.getItem(index)) : false);
	} // onLongClick
}
