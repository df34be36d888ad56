/*
 * Forwards an OverlayWindow's lifecycle callbacks to FlexWindow hooks: changed to onShown,
 * visibility to onInteractionChanged, disposing to onDetached, disposed to onLayoutChanged.
 */
package net.priletra.caruta.flexwindow;

import net.priletra.caruta.gesture.OverlayListener;

class ServiceEventAdapter implements OverlayListener {
    final FlexWindow owner;

    ServiceEventAdapter(FlexWindow fxwnd) {
        owner = fxwnd;
    }

    @Override
    public void onChanged() {
        owner.onShown();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        owner.onInteractionChanged(visible);
    }

    @Override
    public void onDisposing() {
        owner.onDetached();
    }

    @Override
    public void onDisposed() {
        owner.onLayoutChanged();
    }
}
