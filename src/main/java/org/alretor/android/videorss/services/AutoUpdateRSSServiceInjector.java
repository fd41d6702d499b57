/*
 * Static setters that assign AutoUpdateRSSService's tracker and settings fields directly, letting
 * code in this package supply them without injectAutoUpdateRssService.
 */
package org.alretor.android.videorss.services;

import org.alretor.android.videorss.analytics.Tracker;
import org.alretor.android.videorss.data.Settings;

public final class AutoUpdateRSSServiceInjector {

    public static void setTracker(AutoUpdateRSSService service, Tracker tracker) {
        service.tracker = tracker;
    }

    public static void setSettings(AutoUpdateRSSService service, Settings settings) {
        service.settings = settings;
    }

}
