package net.priletra.caruta.flexwindow;

/**
 * Registered on each child by addChildWindow. It fires on the child's dispose and forwards to
 * onChildDisposed.
 */
class ChildWindowAdapter implements FlexCallback {
    final FlexWindow owner;
    
    ChildWindowAdapter(FlexWindow fxwnd) {
        owner = fxwnd;
    }

    @Override
    public void onWindowDisposed(FlexWindow child) {
        owner.onChildDisposed(child);
    }
}
