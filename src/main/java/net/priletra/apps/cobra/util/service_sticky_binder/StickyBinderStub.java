/*
 * Server side of the binder protocol. asInterface hands callers the local object when
 * queryLocalInterface finds one, and a StickyBinderProxy otherwise. onTransact decodes the proxy's
 * first-call transaction into handle and writes back 1 or 0.
 */
package net.priletra.apps.cobra.util.service_sticky_binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class StickyBinderStub extends Binder implements StickyBinderInterface {

    static final String DESCRIPTOR = "net.priletra.apps.cobra.util.service_sticky_binder.StickyBinderServiceAIDL";

    public StickyBinderStub() {
        // Registers this object under DESCRIPTOR so queryLocalInterface finds it in the same
        // process.
        attachInterface(this, DESCRIPTOR);
    }

    public static StickyBinderInterface asInterface(IBinder binder) {
        StickyBinderInterface result;
        if (binder == null) {
            result = null;
        } else {
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if ((iface != null) && ((iface instanceof StickyBinderInterface))) {
                result = (StickyBinderInterface) iface;
            } else {
                result = new StickyBinderProxy(binder);
            }
        }
        return result;
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = true;
        switch (code) {
            case FIRST_CALL_TRANSACTION:
                // Rejects a parcel whose interface token is not DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                boolean handled = handle(data.readString());
                reply.writeNoException();
                reply.writeInt(handled ? 1 : 0);
                break;
            // Identity query: replies with the descriptor string.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                break;
            default:
                // Other codes fall back to Binder's default handling.
                result = super.onTransact(code, data, reply, flags);
        }
        return result;
    }
}
