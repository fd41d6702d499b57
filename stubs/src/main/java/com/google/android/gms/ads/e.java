// Stand-in for the ad service's request builder.
package com.google.android.gms.ads;

public final class e {
    /** Builds the request. */
    public AdRequest a() {
        return new AdRequest();
    }
}
