/*
 * Listener that BindingManager sets on each outgoing binding. It logs a successful bind through
 * the manager, naming both services, and does nothing when the binding drops.
 */
package net.priletra.apps.cobra.util.service_sticky_binder;

import android.content.ComponentName;
import android.os.IBinder;

class ConnectionCallback implements BindListener {
    private final String serviceName;
    private final String partnerName;
    final BindingManager manager;

    ConnectionCallback(BindingManager callbackBindingManager, String serviceName, String partnerName) {
        manager = callbackBindingManager;
        this.serviceName = serviceName;
        this.partnerName = partnerName;
    }
    
    @Override
    public void onUnbound() {
    }

    @Override
    public void onBound(ComponentName name, IBinder service) {
        manager.log("#onServiceConnected サービス【" + this.serviceName + "】は「" + this.partnerName + "」に対するバインドに成功しました。");
    }
}
