/*
 * Unchecked exception of this package, built with or without a message.
 */
package net.priletra.caruta.flexwindow;

public class FlexException extends RuntimeException 
{
	public FlexException() 
	{
		super();
	} // FlexException
	
	public FlexException(final String message) 
	{
		super(message);
	} // FlexException
}
