/*
 * Checks the IPvrCallback binder. A Stub records each Bundle it receives in arrival order.
 * asInterface returns the stub itself when given the stub, returns a Proxy when given a binder
 * with no interface attached, and returns null when given null. Bundle contents and a null Bundle
 * both survive the Proxy's parcel round-trip. The Stub's onTransact answers the
 * interface-descriptor query and refuses unknown codes.
 */
package com.prilevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An event Bundle delivered to a callback, locally and through the Proxy. */
@RunWith(RobolectricTestRunner.class)
public class IPvrCallbackTest {
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<Bundle> received = new ArrayList<>();
    private final IPvrCallback.Stub stub = new IPvrCallback.Stub() {
        @Override
        public void onEventChanged(Bundle bundle) {
            received.add(bundle);
        }
    };

    @Test
    public void deliversEventsLocallyAndThroughProxy() throws Exception {
        // The stub has its own interface attached, so asInterface returns it unchanged with no
        // Proxy.
        assertSame(stub, IPvrCallback.Stub.asInterface(stub));

        // No interface is attached, so asInterface sees it as another process's binder.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // The Proxy's parcel is passed straight into the stub's transact, which runs the
                // same unmarshalling a remote call would.
                return stub.transact(code, data, reply, flags);
            }
        };
        IPvrCallback proxy = IPvrCallback.Stub.asInterface(remote);
        assertNotSame(stub, proxy);

        Bundle event = new Bundle();
        event.putInt("state", 2);
        event.putString("name", "ready");
        proxy.onEventChanged(event);
        // The null Bundle is recorded as a null entry, which makes the received count two.
        proxy.onEventChanged(null);

        assertEquals(2, received.size());
        assertEquals(2, received.get(0).getInt("state"));
        assertEquals("ready", received.get(0).getString("name"));
        assertNull(received.get(1));
    }

    @Test
    public void onTransactBranches() throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // INTERFACE_TRANSACTION returns true and writes the descriptor string into reply,
            // which is read back next.
            assertTrue(stub.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
            assertEquals("com.prilevik.IPvrCallback", reply.readString());
            // Code 99 matches no method, so transact returns false.
            assertFalse(stub.transact(99, data, reply, 0));
        } finally {
            data.recycle();
            reply.recycle();
        }
        assertNull(IPvrCallback.Stub.asInterface(null));
    }
}
