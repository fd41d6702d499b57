/*
 * Winds down the fragment's download state when run: the Wi-Fi lock is released, the download
 * service cancelled and the refresh indicator stopped. Only a Pair whose value equals
 * EventListener.cantFindVideo goes further, showing a toast and, with autoPlayNext on, moving to
 * the next video.
 */
package org.alretor.android.videorss.fragments;

import android.app.Activity;
import android.widget.Toast;

import org.alretor.android.videorss.R;
import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.Pair;

final class MissingVideoRunnable implements Runnable {
    private final NewsMessagesFragment fragment;
    private final Object result;

    MissingVideoRunnable(NewsMessagesFragment fragment, Object result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void run() {
        // Release the Wi-Fi lock
        if (fragment.wifiLock != null) {
            fragment.wifiLock.release();
            // Cleared after release so a later run does not release the same lock twice.
            fragment.wifiLock = null;
        }

        if (fragment.downloadService != null) {
            fragment.downloadService.cancel();
        }

        // Stop message list refresh progress
        fragment.setRefreshing(false);

        if (result instanceof Pair) {
            Pair pair = (Pair) result;
            if (pair.getValue() instanceof String &&
                    pair.getValue().equals(EventListener.cantFindVideo)) {
                final Activity activity = fragment.getActivity();
                if (activity != null) {
                    Toast.makeText(activity, fragment.getString(
                            R.string.error_cantfind_video), Toast.LENGTH_SHORT).show();
                }

                // Play next video automatically
                if (fragment.autoPlayNext) {
                    // playNext still runs when the fragment is detached and no toast was shown.
                    fragment.playNext();
                }
            }
        }
    }
}
