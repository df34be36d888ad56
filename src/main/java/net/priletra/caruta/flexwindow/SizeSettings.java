package net.priletra.caruta.flexwindow;

import net.priletra.caruta.config.Constants;

/**
 * Position and size of a new window, in pixels. Each value starts as Constants.unlimited and is
 * stored exactly as given. No setter checks, clamps or validates its value.
 */
public class SizeSettings 
{
	private int x = Constants.unlimited;
	private int y = Constants.unlimited;
	private int width = Constants.unlimited;
	private int height = Constants.unlimited;
	
	public int getX() { return x; }

	public void setX(int x) 
	{
		this.x = x;
	} // setX

	public int getY() { return y; }

	public void setY(int y) 
	{
		this.y = y;
	} // setY

	public int getWidth() { return width; }

	public void setWidth(int width) 
	{
		this.width = width;
	} // setWidth

	public int getHeight() { return height; }

	public void setHeight(int height) 
	{
		this.height = height;
	} // setHeight
}
