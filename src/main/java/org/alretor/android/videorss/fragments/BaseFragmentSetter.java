/*
 * Writes the injected Tracker and Settings straight into a BaseFragment's protected fields, from
 * code in this package.
 */
package org.alretor.android.videorss.fragments;

import org.alretor.android.videorss.data.Settings;
import org.alretor.android.videorss.analytics.Tracker;

public final class BaseFragmentSetter {
    public static void setTracker(BaseFragment fragment, Tracker tracker) {
        fragment.tracker = tracker;
    }

    public static void setSettings(BaseFragment fragment, Settings settings) {
        fragment.settings = settings;
    }
}
