/*
 * Writes the injected Tracker and Settings straight into a VideoPlayerFragment's fields, from code
 * in this package.
 */
package org.alretor.android.videorss.fragments;

import org.alretor.android.videorss.data.Settings;
import org.alretor.android.videorss.analytics.Tracker;

public final class VideoPlayerFragmentSetter {
    public static void setTracker(VideoPlayerFragment fragment, Tracker tracker) {
        fragment.tracker = tracker;
    }

    public static void setSettings(VideoPlayerFragment fragment, Settings settings) {
        fragment.settings = settings;
    }
}
