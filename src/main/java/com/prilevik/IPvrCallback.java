/*
 * Declares a one-method Binder interface that delivers an event carried in a Bundle. A receiving
 * implementation extends Stub, whose onTransact unpacks incoming calls. asInterface returns the
 * local object when one is registered in the same process, and otherwise a Proxy that marshals
 * calls. Both sides must agree on the descriptor and on transaction code 1.
 */
package com.prilevik;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPvrCallback extends IInterface {
    abstract class Stub extends Binder implements IPvrCallback {
        private static final String DESCRIPTOR = "com.prilevik.IPvrCallback";
        static final int TRANSACTION_onEventChanged = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; queryLocalInterface finds this descriptor only on a Stub in
         * the same process.
         */
        public static IPvrCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof IPvrCallback)) {
                return (IPvrCallback) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onEventChanged:
                    // Rejects a parcel whose interface token differs from the descriptor; the int
                    // flag then says whether a Bundle follows, 0 meaning null.
                    data.enforceInterface(DESCRIPTOR);
                    onEventChanged(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPvrCallback {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void onEventChanged(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (bundle != null) {
                        // The presence flag must come before the Bundle to match the read order in
                        // onTransact.
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting and with no reply parcel; the finally
                    // block recycles the data parcel even if transact throws.
                    this.mRemote.transact(Stub.TRANSACTION_onEventChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    void onEventChanged(Bundle bundle) throws RemoteException;
}
