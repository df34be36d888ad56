package net.priletra.apps.cobra.util.service_sticky_binder;

/**
 * Local binder implementation that forwards every message to the service.
 */
class StickyBinderImpl extends StickyBinderStub {
    
    final StickyBinderService service;

    StickyBinderImpl(StickyBinderService paramService) {
        this.service = paramService;
    }

    public boolean handle(String paramString) {
        this.service.onMessage(paramString);
        // Returns true for every message, including those the service ignores.
        return true;
    }
}
