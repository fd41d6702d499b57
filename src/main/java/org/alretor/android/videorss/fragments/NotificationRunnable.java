/*
 * Shows a short toast for a notification event. The data is expected to be a Pair whose value is a
 * notification code. The size-limit and file-viewed codes each get their own message; other codes
 * and non-Pair data show nothing.
 */
package org.alretor.android.videorss.fragments;

import android.app.Activity;
import android.widget.Toast;

import org.alretor.android.videorss.R;
import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.Pair;

final class NotificationRunnable implements Runnable {
    final BaseFragment fragment;
    final Object data;
    final Activity activity;

    NotificationRunnable(BaseFragment fragment, Object data, Activity activity) {
        this.fragment = fragment;
        this.data = data;
        this.activity = activity;
    }

    public final void run() {
        if (data instanceof Pair) {
            Pair notification = (Pair) data;
            if (notification.getValue().equals(EventListener.exceedFileSizeLimit)) {
                String errorMessage = fragment.getString(R.string.error_video_exceed_size_limit);
                // A non-null label is appended after a colon and a newline, in double quotes; for
                // example, label clip gives the size message, a colon, a newline and "clip".
                if (notification.getLabel() != null) {
                    errorMessage = errorMessage + ":\n\"" + notification.getLabel() + "\"";
                }
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            } else if (notification.getValue().equals(EventListener.fileViewed)) {
                String errorMessage = fragment.getString(R.string.error_video_viewed);
                if (notification.getLabel() != null) {
                    errorMessage = errorMessage + ":\n\"" + notification.getLabel() + "\"";
                }
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
