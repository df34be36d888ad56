/*
 * Stand-in for the Google Mobile Ads SDK class AdListener (not available to this build): the ad
 * events an AdView reports. As in the SDK, every event does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
