/*
 * Runs on the window's handler and disposes the listener's window, marking the close as BY_USER.
 */
package net.priletra.caruta.flexwindow;

class DismissRunnable implements Runnable {
    final DismissRequestListener listener;

    DismissRunnable(DismissRequestListener request) {
        listener = request;
    }
    
    @Override
    public void run() {
        listener.window.dispose(MoveOrigin.BY_USER);
    }
}
