// Stand-in for a cast receiver device: only its name. A device reported to the cast manager's
// consumers, or set as the manager's connected device, is one of these.
package com.google.android.gms.cast;

public final class CastDevice {
    public final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }
}
