/*
 * Binder interface with one call that sends a string message to the service.
 */
package net.priletra.apps.cobra.util.service_sticky_binder;

import android.os.IInterface;
import android.os.RemoteException;

public interface StickyBinderInterface extends IInterface {
    boolean handle(String msg) throws RemoteException;
}
