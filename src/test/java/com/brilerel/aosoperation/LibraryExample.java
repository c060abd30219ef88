/*
 * Runs the resource helper and the callback binder the way a caller would, with printing only and
 * no assertions. After loadResources reads from the Robolectric application, it prints several
 * typed lookups, builds a Country with one hidden package, and sends three events to a Stub. The
 * events go through a Proxy built over a plain Binder whose onTransact passes each parcel to the
 * stub, so every call is marshalled and unmarshalled within this one process.
 */
package com.brilerel.aosoperation;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.prilevik.Country;
import com.prilevik.IPvrCallback;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library as a caller uses it, with Robolectric standing in for Android. Not a test: it
 * prints and asserts nothing. Run it with: mvn test -Dtest=LibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws RemoteException {
        VrResUtils.loadResources(RuntimeEnvironment.getApplication());
        System.out.println("initialized: " + VrResUtils.initialized);
        System.out.println("button text: " + VrResUtils.getStringValue("button.text", 2));
        // Prints the same colour entry twice: once as an int through getIntValue and once as the
        // stored string.
        System.out.println("text colour: " + VrResUtils.getIntValue("button.text_color", 1)
                + " = " + VrResUtils.getStringValue("button.text_color", 1));
        System.out.println("title size: " + VrResUtils.getTextSize("title_size"));
        System.out.println("button drawable: " + VrResUtils.getStringValue("button.drawable", 5));
        System.out.println("menu: " + VrResUtils.getJsonContainer("menu", 7));

        Country country = new Country("TW", new ArrayList<>(Arrays.asList("com.example.store")));
        System.out.println("country " + country.getCountryCode() + " hides " + country.getHiddenAppList());

        IPvrCallback.Stub callback = new IPvrCallback.Stub() {
            @Override
            public void onEventChanged(Bundle bundle) {
                System.out.println("event: " + (bundle == null ? null : bundle.getString("event")));
            }
        };
        // A binder with no interface attached looks like another process's, so this gives a Proxy.
        IPvrCallback proxy = IPvrCallback.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Handing the Proxy's parcels to callback.transact runs the Stub's own onTransact,
                // which unpacks the Bundle and calls onEventChanged.
                return callback.transact(code, data, reply, flags);
            }
        });
        // Sends two named events, and each one is printed by the stub's handler above.
        for (String name : new String[] {"connected", "battery_low"}) {
            Bundle event = new Bundle();
            event.putString("event", name);
            proxy.onEventChanged(event);
        }
        // A null Bundle also crosses the Proxy, so the handler's bundle == null branch prints
        // null.
        proxy.onEventChanged(null);
    }
}
