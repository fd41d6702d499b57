package org.alretor.android.videorss.dialogs;

import org.alretor.android.videorss.analytics.Tracker;
import org.alretor.android.videorss.data.Settings;

/**
 * Writes the protected logger and dataManager fields that BaseDialogFragment.onAttach fills by
 * injection.
 */
public final class DialogFragmentInjector {

    public static void setLogger(BaseDialogFragment fragment, Tracker tracker) {
        fragment.logger = tracker;
    }

    public static void setDataManager(BaseDialogFragment fragment, Settings settings) {
        fragment.dataManager = settings;
    }

}
