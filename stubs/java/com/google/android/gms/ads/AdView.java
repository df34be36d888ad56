/*
 * Stand-in for the Google Mobile Ads SDK class AdView (com.google.android.gms:play-services-ads, not
 * available to this build): a plain View that serves no ad. A load reports onAdLoaded to the
 * listener afterwards, on the main thread, as the SDK does once a banner has arrived.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
