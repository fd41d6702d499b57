// Stand-in for the ad service's client singleton: initialising it only records the context it was
// initialised with.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

public final class f {
    private static final f INSTANCE = new f();

    /** The context given to a(Context); null until then. */
    public Context context;

    private f() {
    }

    /** The one instance. */
    public static f a() {
        return INSTANCE;
    }

    /** Initialises the ad service with the application's context. */
    public void a(Context context) {
        this.context = context.getApplicationContext();
    }
}
