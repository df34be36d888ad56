/*
 * LinearLayout that reports key presses and size changes to optional listeners, one of each. Key
 * events dispatched to or through it go to the key listener as down or up, then on to normal
 * dispatch, so the listener observes them but cannot consume them.
 */
package net.priletra.caruta.flexwindow.wrapped_layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

public class FlexLinearLayout extends LinearLayout implements SizeChangeNotifier 
{
	private KeyEventListener keyListener;
	private SizeChangedListener sizeListener;
	
	@SuppressLint("NewApi")
	public FlexLinearLayout(Context context, 
			AttributeSet attrs, int defStyleAttr) 
	{
		super(context, attrs, defStyleAttr);
	} // FlexLinearLayout

	public FlexLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	} // FlexLinearLayout

	public FlexLinearLayout(Context context)
	{
		super(context);
	} // FlexLinearLayout

	@Override
	public boolean dispatchKeyEvent(KeyEvent e)
	{
		// Actions other than ACTION_DOWN and ACTION_UP, such as ACTION_MULTIPLE, reach no
		// listener.
		switch (e.getAction()) 
		{
			case KeyEvent.ACTION_DOWN:
				if (keyListener != null)
					keyListener.onKeyDown(e, e.getKeyCode());
				break;
			case KeyEvent.ACTION_UP:
				if (keyListener != null)
					keyListener.onKeyUp(e, e.getKeyCode());
				break;
		}
		// The result comes only from normal dispatch, so the key listener has no effect on whether
		// the event counts as handled.
		return super.dispatchKeyEvent(e);
	} // dispatchKeyEvent
	
	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) 
	{
		super.onSizeChanged(w, h, oldW, oldH);
		if (sizeListener != null)
			sizeListener.onSizeChanged(this, w, h, oldW, oldH);
	} // onSizeChanged
	
	public void setOnCarutaKeyEventListener(final KeyEventListener l) 
	{
		keyListener = l;
	} // setOnCarutaKeyEventListener
	
	@Override
	public void setOnFlexLayoutSizeChangedListener(SizeChangedListener l) 
	{
		sizeListener = l;
	} // setOnFlexLayoutSizeChangedListener
}
