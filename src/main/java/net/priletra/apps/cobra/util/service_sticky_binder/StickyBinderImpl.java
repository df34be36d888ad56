/*
 * Local binder implementation that passes each received message to its StickyBinderService and
 * reports it as handled.
 */
package net.priletra.apps.cobra.util.service_sticky_binder;

class StickyBinderImpl extends StickyBinderStub {
    
    final StickyBinderService service;

    StickyBinderImpl(StickyBinderService service) {
        this.service = service;
    }

    public boolean handle(String msg) {
        this.service.onMessage(msg);
        return true;
    }
}
