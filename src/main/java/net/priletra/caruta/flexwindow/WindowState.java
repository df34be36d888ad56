/*
 * Window mode; both modal values make FlexWindow.hide throw.
 */
package net.priletra.caruta.flexwindow;

public enum WindowState {
    NORMAL_WIN, 
    MODAL_WIN_FRONT, 
    MODAL_WIN_BACK;
}
