/*
 * Called last in FlexWindow.dispose, after the children and handlers are disposed.
 */
package net.priletra.caruta.flexwindow;

public interface FlexWindowDisposeListener {
    void onDisposed(FlexWindow fxwnd);
}
