/*
 * Stand-in for the Google Mobile Ads SDK class AdRequest with its Builder (not available to this
 * build): the request AdView.loadAd takes. It carries no targeting.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
