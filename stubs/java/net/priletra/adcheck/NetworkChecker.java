/*
 * Stand-in for the ad checker library class NetworkChecker (net.priletra.adcheck, not available to
 * this build). The app only constructs it, for the window's context, and asks nothing of it.
 */
package net.priletra.adcheck;

import android.content.Context;

public class NetworkChecker {

    public NetworkChecker(Context context) {
    }
}
