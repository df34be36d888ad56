/*
 * Callback contract with one hook for show and one for hide.
 */
package net.priletra.caruta.edit;

public interface ActionCallback {
    void onShow();
    void onHide();
}
