// Stand-in for the cast companion library's consumer interface: the events the cast manager
// reports to the consumers registered with it (those CastCallback handles).
package com.google.android.libraries.cast.companionlibrary.cast.a;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.ConnectionResult;

public interface c {
    /** A device was connected. */
    void a(CastDevice device);

    /** The receiver is ready to be cast to. */
    void d();

    /** A cast request failed. */
    void a(int resourceId, int statusCode);

    /** The connection was suspended. */
    void a(int reason);

    /** The connection was recovered. */
    void c();

    /** The cast button became visible: a device can be cast to. */
    void b();

    /** Connecting failed. */
    void a(ConnectionResult result);

    /** The cast session ended (CastCallback ignores this). */
    void a();
}
