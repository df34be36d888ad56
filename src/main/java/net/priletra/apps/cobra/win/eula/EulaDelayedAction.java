/*
 * Runnable that closes the EULA window when run; EulaWindow posts it one second after the user
 * agrees.
 */
package net.priletra.apps.cobra.win.eula;

class EulaDelayedAction implements Runnable {
    final EulaWindow window;

    EulaDelayedAction(EulaWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.requestClose();
    }
}
