/*
 * Receives a view's new and old width and height after it resizes.
 */
package net.priletra.caruta.flexwindow.wrapped_layout;

import android.view.View;

public interface SizeChangedListener 
{
	void onSizeChanged(View source, int w, int h, int oldW, int oldH);
}
