/*
 * Starts StickyBinderService with an intent that names the partner to bind to and gives this class
 * as sender. It then calls the optional start listener right away, without waiting for the service
 * to run.
 */
package net.priletra.apps.cobra.util.service_sticky_binder;

import android.content.Context;
import android.content.Intent;

public class ServiceStarter {

    private static String TAG = ServiceStarter.class.getSimpleName();
    private StartListener listener;
    private Context context;

    public ServiceStarter(Context context) {
        this.context = context;
    }

    public void start(String partnerServiceName) {
        Context context = this.context;
        Intent intent = new Intent(context, StickyBinderService.class);
        intent.putExtra("PARTNER_SERVICE_NAME", partnerServiceName);
        // The service records this class name as the sender on its first start command.
        intent.putExtra("BINDING_SRC_KEY", ServiceStarter.class.getName());
        context.startService(intent);
        if (listener != null) {
            listener.onStarted();
        }
    }

    public void setListener(StartListener startListener) {
        listener = startListener;
    }
}
