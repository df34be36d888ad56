/*
 * Base list adapter that inflates the row layout when no recycled view is offered. It tags each
 * row view with its index, attaches the shared click and long-click handlers, and leaves filling
 * the row to the subclass's bindView. The handlers read the tag and these listener fields only
 * when a click happens, so listeners may be set or replaced at any time.
 */
package net.priletra.caruta.flexwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class FlexArrayAdapter extends ArrayAdapter
{
	private final View.OnLongClickListener 
		longClickHandler =
			new LongClickHandler(this);
	private final View.OnClickListener 
		clickHandler =
			new ClickHandler(this);	
	Filter longClickListener;
	RowClickListener clickListener;
	private final int layoutResId;
	private final Context context;
	
	public FlexArrayAdapter(final Context _context, 
			int layoutResId, List objects) 
	{
		super(_context, layoutResId, objects);
		this.layoutResId = layoutResId;
		context = _context;
	} // FlexArrayAdapter
	
	public abstract void bindView(final View view, 
			final int listIndex, final Object object);
	
	public void setLongClickListener(final Filter _longClickListener) 
	{
		longClickListener = _longClickListener;
	} // setLongClickListener
	
	public void setClickListener(final RowClickListener _clickListener) 
	{
		clickListener = _clickListener;
	} // setClickListener
	
	@Override
	public View getView(int index, View view, ViewGroup parent)
	{
		if(view == null)
			view = ((LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, null);	

		// Rows at or past getCount are returned unbound, keeping whatever tag and handlers a
		// recycled view already carried.
		if (index < getCount()) 
	    {	 		    	
			view.setTag(index);
	        view.setOnClickListener(clickHandler);
	        view.setOnLongClickListener(longClickHandler);
	        bindView(view, index, getItem(index));
	    }

		return view;
	} // getView
}
