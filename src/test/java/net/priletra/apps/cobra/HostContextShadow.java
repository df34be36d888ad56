package net.priletra.apps.cobra;

import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The system's side of bindService/unbindService: hands each request to {@link Host}, which
 * creates the service, calls its onBind and connects the caller, as Android does.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class HostContextShadow extends ShadowContextImpl {

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Host.binds.add(new Object[]{new Intent(intent), connection});
        return true;
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        if (!Host.unbind(connection)) {
            throw new IllegalArgumentException("Service not registered: " + connection);
        }
    }
}
