// Stand-in for the ad service's ad request, as built by e and handed to AdView. It carries
// nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    AdRequest() {
    }
}
