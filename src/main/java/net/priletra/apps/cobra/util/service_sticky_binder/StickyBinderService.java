/*
 * Service that records senders binding to it and binds back to the partner named in their intent,
 * through a lazily created BindingManager. Binding, rebinding and the first start command all pass
 * their intent to that manager, and unbinding removes the sender. Its binder forwards messages to
 * onMessage.
 */
package net.priletra.apps.cobra.util.service_sticky_binder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import net.priletra.apps.cobra.util.Logger;

/**
 * Service that accepts bindings and binds back to the partner service named in the intent.
 */
public class StickyBinderService extends Service {

    private static String TAG = StickyBinderService.class.getSimpleName();
    /**
     * The same object is returned to every client from onBind.
     */
    final StickyBinderStub binder = new StickyBinderImpl(this);
    private int startCount = 0;
    private BindingManager binderHelper;

    private void bindInternally(Intent intent) {
        log("#onBindInternally intent=" + intent);
        Context context = getApplicationContext();
        // Created on first use, since onBind, onRebind or onStartCommand may arrive first.
        if (binderHelper == null) binderHelper = new BindingManager(this, context);

        binderHelper.bindInternally(intent, true);
    }

    public static void log(String log) {
        Logger.info(TAG, log);
    }

    /**
     * Handles a message sent through the binder; "BYE_BYE" unbinds from the partner and stops this service.
     */
    public void onMessage(String msg) {
        if ("BYE_BYE".equals(msg)) {
            log("#setMessage msg=" + msg);
            ServiceBinding connection = binderHelper.getConnection();
            connection.unbind();
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        log("#onBind intent=" + intent);
        bindInternally(intent);
        return binder;
    }

    @Override
    public void onDestroy() {
        log("#onDestroy");
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        log("#onRebind intent=" + intent);
        bindInternally(intent);
    }

    /**
     * Binds only on the first start command.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log("#onStartCommand startId=" + startId);

        startCount++;
        // Later start commands are counted but not passed on, so a repeated start from the same
        // sender does not hit the duplicate-sender check.
        if (startCount == 1) bindInternally(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        log("#onUnbind intent=" + intent);
        binderHelper.onUnbindIntent(intent);
        // Returning true asks Android to call onRebind for later binds instead of onBind.
        return true;
    }
}
