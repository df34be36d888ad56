/*
 * Callback a window's onBackPressed hook receives for finishing a deferred close.
 */
package net.priletra.caruta.flexwindow;

public interface BackPressListener {
    void onBackPressed();
}
