/*
 * Client-side proxy used when asInterface finds no local object for the binder. handle writes the
 * interface token and the message to a parcel and sends it as the first call transaction. It then
 * reads back an int, where any nonzero value means handled.
 */
package net.priletra.apps.cobra.util.service_sticky_binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class StickyBinderProxy implements StickyBinderInterface {
    
    private IBinder remote;

    StickyBinderProxy(IBinder binder) {
        remote = binder;
    }

    public IBinder asBinder() {
        return remote;
    }

    public boolean handle(String msg) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean handled = false;
        try {
            data.writeInterfaceToken(StickyBinderStub.DESCRIPTOR);
            data.writeString(msg);
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows any exception the remote side wrote, before the result int is read.
            reply.readException();
            if (reply.readInt() == 0) {
                handled = false;
            } else {
                handled = true;
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return handled;
    }
}
