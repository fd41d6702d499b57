package org.alretor.android.videorss.fragments;

import org.alretor.android.videorss.data.Settings;
import org.alretor.android.videorss.analytics.Tracker;

/**
 * Static setters that assign BaseFragment's package-visible fields from outside the class.
 */
public final class BaseFragmentSetter {
    public static void setStore(BaseFragment fragment2, Tracker store) {
        fragment2.store = store;
    }

    public static void setSettings(BaseFragment fragment2, Settings settings) {
        fragment2.settings = settings;
    }
}
