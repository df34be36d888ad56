/*
 * Forwards key-down and key-up events from the content layout to the owning window's onKeyDown and
 * onKeyUp hooks, passing only the key code.
 */
package net.priletra.caruta.edit;

import android.view.KeyEvent;

import net.priletra.caruta.flexwindow.wrapped_layout.KeyEventListener;

class CarutaKeyListener implements KeyEventListener {
    final MinimizableWindow owner;

    CarutaKeyListener(MinimizableWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyDown(KeyEvent event, int keyCode) {
        owner.onKeyDown(keyCode);
    }

    @Override
    public void onKeyUp(KeyEvent event, int keyCode) {
        owner.onKeyUp(keyCode);
    }
}
