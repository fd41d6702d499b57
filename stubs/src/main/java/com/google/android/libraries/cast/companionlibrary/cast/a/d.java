// Stand-in for the cast companion library's empty consumer: every event is ignored unless a
// subclass overrides it.
package com.google.android.libraries.cast.companionlibrary.cast.a;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.ConnectionResult;

public class d implements c {
    @Override
    public void a(CastDevice device) {
    }

    @Override
    public void d() {
    }

    @Override
    public void a(int resourceId, int statusCode) {
    }

    @Override
    public void a(int reason) {
    }

    @Override
    public void c() {
    }

    @Override
    public void b() {
    }

    @Override
    public void a(ConnectionResult result) {
    }

    @Override
    public void a() {
    }
}
