/*
 * Start listener that schedules the starter activity's delayed finish once the service reports
 * that it has started.
 */
package net.priletra.apps.cobra;

import net.priletra.apps.cobra.util.service_sticky_binder.StartListener;

class ServiceBindListenerImpl implements StartListener {

    final BrowserStarterActivity activity;

    ServiceBindListenerImpl(BrowserStarterActivity s) {
        activity = s;
    }

    @Override
    public void onStarted() {
        activity.finishDelayed();
    }
}
