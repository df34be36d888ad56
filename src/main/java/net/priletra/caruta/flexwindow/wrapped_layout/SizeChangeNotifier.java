/*
 * Implemented by layouts that accept one listener for their size changes.
 */
package net.priletra.caruta.flexwindow.wrapped_layout;

public  interface SizeChangeNotifier 
{
	void setOnFlexLayoutSizeChangedListener(SizeChangedListener l);
}
