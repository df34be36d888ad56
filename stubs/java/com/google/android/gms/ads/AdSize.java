/*
 * Stand-in for the Google Mobile Ads SDK class AdSize (not available to this build): the size of a
 * banner.
 */
package com.google.android.gms.ads;

public class AdSize {

    /** The standard banner. */
    public static final AdSize BANNER = new AdSize();
}
