/*
 * Stand-in for the ad checker library class AdChecker (net.priletra.adcheck, not available to this
 * build). The real one checks pages for the browser window it is made for and reports each result
 * to its listener; no call in the app hands it a page, so this stand-in starts no check: none is
 * ever in flight, and the window requests its banner at once.
 */
package net.priletra.adcheck;

import net.priletra.caruta.edit.MinimizableWindow;

public class AdChecker {

    public AdChecker(MinimizableWindow window) {
    }

    /** Takes the listener for the results; as no check runs, none is reported. */
    public void setListener(AdCheckListener listener) {
    }

    /** True while a check of the current page is in flight; this stand-in starts none. */
    public boolean isChecking() {
        return false;
    }
}
