/*
 * Android ServiceConnection for one ServiceBinding. On connect it stores the component name and
 * binder in that binding and passes them to its listener. On disconnect it logs and tells the
 * listener, leaving the stored binder in place.
 */
package net.priletra.apps.cobra.util.service_sticky_binder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BindingConnection implements ServiceConnection {
    
    final ServiceBinding binding;

    BindingConnection(ServiceBinding serviceBinding) {
        binding = serviceBinding;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        this.binding.log("_mServiceConnection#onServiceConnected" + " className=" + name + " service=" + service);
        // Stored before the listener is notified, so getBinder already returns this binder inside
        // onBound.
        this.binding.componentName = name;
        this.binding.binder = service;
        if (this.binding.listener != null) {
            this.binding.listener.onBound(name, service);
        }
    }

    public void onServiceDisconnected(ComponentName name) {
        this.binding.log("_mServiceConnection#onServiceDisconnected className=" + name);
        if (this.binding.listener != null) {
            this.binding.listener.onUnbound();
        }
    }
}
