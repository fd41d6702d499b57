/*
 * Supplies application-level objects to the provider factories: the application itself as the
 * Context, the system WifiManager looked up from it, and the AnalyticsTracker exposed as a
 * Tracker. AppComponentImpl caches each result with DoubleCheck.
 */
package org.alretor.android.videorss.dagger;

import android.content.Context;
import android.net.wifi.WifiManager;

import org.alretor.android.videorss.analytics.AnalyticsTracker;
import org.alretor.android.videorss.analytics.Tracker;

public class AppModule {
    private final DaggerApplication application;

    public AppModule(DaggerApplication application) {
        this.application = application;
    }

    final Context provideContext() {
        return application;
    }

    final WifiManager provideWifiManager() {
        return (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
    }

    static Tracker provideTracker(AnalyticsTracker analyticsTracker) {
        return analyticsTracker;
    }
}
