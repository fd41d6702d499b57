/*
 * Static helper that stores a WifiManager in the given fragment's wifiManager field.
 */
package org.alretor.android.videorss.fragments;

import android.net.wifi.WifiManager;

public final class WifiBinder {
    public static void setWifiManager(NewsMessagesFragment fragment, WifiManager wifiManager) {
        fragment.wifiManager = wifiManager;
    }
}
