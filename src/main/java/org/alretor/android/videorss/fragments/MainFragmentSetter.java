package org.alretor.android.videorss.fragments;

import org.alretor.android.videorss.data.Settings;
import org.alretor.android.videorss.analytics.Tracker;

/**
 * Static setters that assign VideoPlayerFragment fields from outside the class.
 */
public final class MainFragmentSetter {
    /**
     * The tracker goes into the fragment's tracker field.
     */
    public static void setStore(VideoPlayerFragment fragment, Tracker store) {
        fragment.tracker = store;
    }

    public static void setSettings(VideoPlayerFragment fragment, Settings settings) {
        fragment.settings = settings;
    }
}
