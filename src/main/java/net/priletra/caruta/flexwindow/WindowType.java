/*
 * How showChild links a child; only modeless children reach disposeChildren.
 */
package net.priletra.caruta.flexwindow;

public enum WindowType {
    MODAL_WINDOW, 
    NEW_WINDOW, 
    MODELESS_CHILD_WINDOW;
}
