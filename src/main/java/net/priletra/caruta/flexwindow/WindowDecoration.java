/*
 * Keeps a window's decoration state and pushes it into whichever views have been attached. The
 * icon goes to the left image and the right button, and visibility switches the panel and
 * separator between VISIBLE and GONE. Views may be null until they are set, and each update skips
 * absent ones. A null icon leaves the existing images untouched.
 */
package net.priletra.caruta.flexwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.priletra.caruta.config.Constants;

/**
 * Holds a window's side, icon, visibility and views. setRightButton, setLeftImage, setPanel
 * and setSeparator reapply the current icon or visibility, so those views and the state may be
 * set in either order.
 */
public class WindowDecoration 
{
	private Context context;
	private Side side = Side.RIGHT;
	private boolean selectable = false;
	private boolean visible = true;
	/**
	 * Public, so callers may also write it directly; a direct write skips updateIcons, and the
	 * views change only on the next icon update.
	 */
	public Drawable icon;
	/**
	 * Starts as Constants.unlimited; it is only stored, and no view is changed here.
	 */
	public int backgroundResId = Constants.unlimited;
	public int position = 0;
	private ViewGroup container;
	private ImageView leftImage;
	private ImageButton rightButton;
	private LinearLayout panel;
	private LinearLayout separator;
	
	WindowDecoration(final Context _context, final boolean _selectable) 
	{
		selectable = _selectable;
		context = _context;
	} // WindowDecoration
	
	private void updateVisibility() 
	{
		if (panel != null)
			panel.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (separator != null)
			separator.setVisibility(visible ? View.VISIBLE : View.GONE);
	} // updateVisibility
	
	private void updateIcons() 
	{
		if ((leftImage != null) && (icon != null))
			leftImage.setImageDrawable(icon);
		if ((rightButton != null) && (icon != null))
			rightButton.setImageDrawable(icon);
	} // updateIcons
	
	public void setBackgroundResId(int backgroundResId) 
	{
		this.backgroundResId = backgroundResId;
	} // setBackgroundResId
	
	public void setIcon(Drawable icon) 
	{
		this.icon = icon;
		updateIcons();
	} // setIcon
	
	/**
	 * Reapplies visibility to the panel and separator, not to the container itself.
	 */
	protected void setContainer(ViewGroup container) 
	{
		this.container = container;
		updateVisibility();
	} // setContainer

	public void setRightButton(ImageButton rightButton) 
	{
		this.rightButton = rightButton;
		updateIcons();
	} // setRightButton
	
	protected void setLeftImage(ImageView leftImage) 
	{
		this.leftImage = leftImage;
		updateIcons();
	} // setLeftImage
	
	protected void setPanel(LinearLayout panel) 
	{
		this.panel = panel;
		updateVisibility();
	} // setPanel
	
	/**
	 * Only stored and exposed through getSide; no view is rearranged here.
	 */
	public void setSide(Side side) 
	{
		this.side = side;
	} // setSide
	
	/**
	 * Hidden views use GONE, so they give up their layout space instead of leaving a gap.
	 */
	public void setVisible(boolean visible) 
	{
		this.visible = visible;
		updateVisibility();
	} // setVisible
	
	boolean isSelectable() { return selectable; }
	public LinearLayout getPanel() { return panel; }
	
	public void setPosition(int position) 
	{
		this.position = position;
	} // setPosition
	
	protected void setSeparator(LinearLayout separator) 
	{
		this.separator = separator;
		updateVisibility();
	} // setSeparator
	
	public ImageButton getRightButton() { return rightButton; }
	public LinearLayout getSeparator() { return separator; }
	public boolean isVisible() { return visible; } 
	
	protected Side getSide() { return side; }
}
