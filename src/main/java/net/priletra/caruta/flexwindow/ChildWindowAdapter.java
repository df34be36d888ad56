package net.priletra.caruta.flexwindow;

/**
 * Registered on each child by addChildWindow. It fires on the child's dispose and forwards to
 * onChildAdded.
 */
class ChildWindowAdapter implements FlexCallback {
    final FlexWindow owner;
    
    ChildWindowAdapter(FlexWindow fxwnd) {
        owner = fxwnd;
    }

    @Override
    public void onFlexEvent(FlexWindow child) {
        owner.onChildAdded(child);
    }
}
