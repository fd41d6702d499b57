package org.alretor.android.videorss.dialogs;

import org.alretor.android.videorss.analytics.Tracker;
import org.alretor.android.videorss.data.Settings;

/**
 * Writes the protected tracker and settings fields that BaseDialogFragment.onAttach fills by
 * injection.
 */
public final class DialogFragmentInjector {

    public static void setTracker(BaseDialogFragment fragment, Tracker tracker) {
        fragment.tracker = tracker;
    }

    public static void setSettings(BaseDialogFragment fragment, Settings settings) {
        fragment.settings = settings;
    }

}
