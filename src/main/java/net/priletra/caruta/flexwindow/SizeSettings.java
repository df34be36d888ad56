package net.priletra.caruta.flexwindow;

import net.priletra.caruta.config.Constants;

/**
 * Each size starts as Constants.unlimited and is stored exactly as given. No setter checks, clamps
 * or validates its value.
 */
public class SizeSettings 
{
	private int widthSize  = Constants.unlimited;
	private int heightSize = Constants.unlimited;
	private int marginSize = Constants.unlimited;
	private int paddingSize = Constants.unlimited;
	
	public int getWidthSize() { return widthSize; }

	public void setWidthSize(int widthSize) 
	{
		this.widthSize = widthSize;
	} // setWidthSize

	public int getHeightSize() { return heightSize; }

	public void setHeightSize(int heightSize) 
	{
		this.heightSize = heightSize;
	} // setHeightSize

	public int getMarginSize() { return marginSize; }

	public void setMarginSize(int marginSize) 
	{
		this.marginSize = marginSize;
	} // setMarginSize

	public int getPaddingSize() { return paddingSize; }

	public void setPaddingSize(int paddingSize) 
	{
		this.paddingSize = paddingSize;
	} // setPaddingSize
}
