/*
 * Stand-in for the ad checker library interface AdCheckListener (net.priletra.adcheck, not available
 * to this build): what AdChecker reports about a page, from any thread.
 */
package net.priletra.adcheck;

public interface AdCheckListener {

    /** The checker asks the window to collapse, e.g. so an opened ad's target can be seen. */
    void onMinimizeRequest(String url);

    /** The check of the page ended: hasAds says whether a banner may be shown on it. */
    void onResult(String url, boolean hasAds);
}
