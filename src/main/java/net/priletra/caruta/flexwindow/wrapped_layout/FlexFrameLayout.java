/*
 * FrameLayout that forwards each size change to one optional listener, after the framework's own
 * handling. It passes itself as the source, along with the new and old width and height. Setting a
 * listener replaces the previous one, and null stops notifications.
 */
package net.priletra.caruta.flexwindow.wrapped_layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FlexFrameLayout extends FrameLayout implements SizeChangeNotifier 
{
	private SizeChangedListener sizeListener;
	
	/**
	 * SuppressLint silences the API-level check for the three-argument super constructor.
	 */
	@SuppressLint("NewApi")
	public FlexFrameLayout(Context context, 
			AttributeSet attrs, int defStyleAttr) 
	{
		super(context, attrs, defStyleAttr);
	} // FlexFrameLayout

	public FlexFrameLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	} // FlexFrameLayout

	public FlexFrameLayout(Context context)
	{
		super(context);
	} // FlexFrameLayout
	
	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) 
	{
		super.onSizeChanged(w, h, oldW, oldH);
		if (sizeListener != null)
			sizeListener.onSizeChanged(this, w, h, oldW, oldH);
	} // onSizeChanged

	@Override
	public void setOnFlexLayoutSizeChangedListener(
			final SizeChangedListener l) 
	{
		sizeListener = l;
	} // setOnFlexLayoutSizeChangedListener
}
