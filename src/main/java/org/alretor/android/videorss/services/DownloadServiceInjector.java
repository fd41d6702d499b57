/*
 * Static setters that assign DownloadService's tracker and settings fields directly, letting code
 * in this package supply them without injectDownloadService.
 */
package org.alretor.android.videorss.services;

import org.alretor.android.videorss.analytics.Tracker;
import org.alretor.android.videorss.data.Settings;

public final class DownloadServiceInjector {

    public static void setTracker(DownloadService service, Tracker tracker) {
        service.tracker = tracker;
    }

    public static void setSettings(DownloadService service, Settings settings) {
        service.settings = settings;
    }

}
