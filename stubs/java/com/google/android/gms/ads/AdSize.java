/*
 * Stand-in for the Google Mobile Ads SDK class AdSize (not available to this build): the size of a
 * banner in dip.
 */
package com.google.android.gms.ads;

public class AdSize {

    /** The standard banner, 320 x 50 dip. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
