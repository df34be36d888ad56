/*
 * Callbacks a ServiceBinding reports when its service connects or disconnects.
 */
package net.priletra.apps.cobra.util.service_sticky_binder;

import android.content.ComponentName;
import android.os.IBinder;

public interface BindListener {
    void onUnbound();
    void onBound(ComponentName componentName, IBinder binder);
}
