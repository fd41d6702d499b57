package org.alretor.android.videorss.fragments;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Posted work for VideoPlayerFragment. It builds the introductory overlay when the media route item
 * is visible.
 */
final class ShowCaseRunnable implements Runnable {
    final VideoPlayerFragment owner;

    ShowCaseRunnable(VideoPlayerFragment ownerFragment) {
        owner = ownerFragment;
    }

    public final void run() {
        if (owner.mediaRouteItem != null && owner.mediaRouteItem.isVisible()) {
            owner.mediaRouteItem.getActionView();
            owner.introductoryOverlay = new com.google.android.libraries.cast.companionlibrary.widgets.e(owner.getContext())
                    .a(owner.mediaRouteItem)
                    .b()
                    .a();
            owner.introductoryOverlay.a();
            // The flag is written only when the overlay was built. If the item is hidden or
            // null, the flag stays unset.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(owner.getActivity()).edit();
            editor.putBoolean("is_show_case_showed", true);
            editor.apply();
        }
    }
}
