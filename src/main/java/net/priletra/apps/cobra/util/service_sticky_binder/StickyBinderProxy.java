package net.priletra.apps.cobra.util.service_sticky_binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side for a remote StickyBinderStub. The write order is token, then message, and the read
 * order is exception, then int.
 */
class StickyBinderProxy implements StickyBinderInterface {
    
    private IBinder remote;

    StickyBinderProxy(IBinder binder) {
        remote = binder;
    }

    public IBinder asBinder() {
        return remote;
    }

    public boolean handle(String msg) throws RemoteException {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        boolean handled = false;
        try {
            localParcel1.writeInterfaceToken(StickyBinderStub.DESCRIPTOR);
            localParcel1.writeString(msg);
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, localParcel1, localParcel2, 0);
            // Rethrows any exception the remote side wrote before the result is read.
            localParcel2.readException();
            if (localParcel2.readInt() == 0) {
                handled = false;
            } else {
                handled = true;
            }
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            localParcel2.recycle();
            localParcel1.recycle();
        }
        return handled;
    }
}
