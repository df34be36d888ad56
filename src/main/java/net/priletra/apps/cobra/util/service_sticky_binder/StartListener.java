/*
 * Callback ServiceStarter invokes right after requesting the service start.
 */
package net.priletra.apps.cobra.util.service_sticky_binder;

public interface StartListener {
    void onStarted();
}
