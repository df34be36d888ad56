package net.priletra.apps.cobra.util.service_sticky_binder;

import android.content.ComponentName;
import android.os.IBinder;

/**
 * Logs successful bind-backs. Disconnections are ignored.
 */
class ConnectionCallback implements BindListener {
    /**
     * Receives the name of the service making the bind, as passed by BindingManager.bindToPartner.
     */
    private final String partnerName;
    private final String sourceName;
    final BindingManager manager;

    ConnectionCallback(BindingManager callbackBindingManager, String partnerName, String sourceName) {
        manager = callbackBindingManager;
        this.partnerName = partnerName;
        this.sourceName = sourceName;
    }
    
    @Override
    public void onUnbound() {
    }

    @Override
    public void onBound(ComponentName name, IBinder service) {
        manager.log("#onServiceConnected サービス【" + this.partnerName + "】は「" + this.sourceName + "」に対するバインドに成功しました。");
    }
}
