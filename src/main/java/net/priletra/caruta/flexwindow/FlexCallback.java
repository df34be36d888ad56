/*
 * Lets a listener hear when a FlexWindow has been disposed.
 */
package net.priletra.caruta.flexwindow;

interface FlexCallback 
{
	public void onWindowDisposed(FlexWindow flexWindow);
}
