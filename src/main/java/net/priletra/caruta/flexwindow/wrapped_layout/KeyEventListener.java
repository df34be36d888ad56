/*
 * Receives key down and key up events with their key codes.
 */
package net.priletra.caruta.flexwindow.wrapped_layout;

import android.view.KeyEvent;

public interface KeyEventListener 
{
	void onKeyDown(KeyEvent e, int keyCode);
	void onKeyUp  (KeyEvent e, int keyCode);
}
