/*
 * Wraps one bindService connection. It holds the context and intent, binds with BIND_AUTO_CREATE,
 * and exposes the binder that its BindingConnection stores on connect. The bound flag lets unbind
 * release only a connection this object made.
 */
package net.priletra.apps.cobra.util.service_sticky_binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.priletra.apps.cobra.util.Logger;

public class ServiceBinding {

    private static String TAG = ServiceBinding.class.getSimpleName();
    BindListener listener;
    private boolean bound;
    private Context context;
    private Intent intent;
    private String name;
    public final ServiceConnection connection = new BindingConnection(this);
    ComponentName componentName;
    IBinder binder;

    public ServiceBinding(Context context, Intent intent, String name) {
        this.context = context;
        this.intent = intent;
        this.name = name;
    }

    public void bind() {
        log("#doBindService " + this.name + " mBinderIntent=" + this.intent);
        try {
            // Drops any earlier binding of this same connection first. unbindService throws when
            // the connection is not registered, so that failure is swallowed and bind can be
            // called repeatedly.
            context.unbindService(this.connection);
        } catch (Exception e) {
        }
        this.context.bindService(this.intent, this.connection, Context.BIND_AUTO_CREATE);
        this.bound = true;
    }

    public void log(String msg) {
        Logger.info(TAG + "(" + this.name + ":" + hashCode() + ")", msg);
    }

    public void setListener(BindListener bindListener) {
        this.listener = bindListener;
    }

    public void unbind() {
        log("#doUnbindService " + this.name + " mIsBound=" + this.bound);
        if (this.bound) {
            this.context.unbindService(this.connection);
            this.bound = false;
        }
    }

    /**
     * Null until the service connects.
     */
    public IBinder getBinder() {
        return this.binder;
    }

    public String getName() {
        return this.name;
    }
}
