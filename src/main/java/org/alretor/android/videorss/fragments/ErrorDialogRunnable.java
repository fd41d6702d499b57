/*
 * Shows an error dialog carrying one message when run, with the video player fragment set as its
 * target.
 */
package org.alretor.android.videorss.fragments;

import org.alretor.android.videorss.dialogs.ErrorDialogFragment;

final class ErrorDialogRunnable implements Runnable {
    private final VideoPlayerFragment fragment;
    private final String message;

    ErrorDialogRunnable(VideoPlayerFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(message);
            dialog.setTargetFragment(fragment, 0);
            // The fixed tag "DIALOG_ERROR_MESSAGE" names the dialog in the player fragment's
            // fragment manager.
            dialog.show(fragment.getFragmentManager(), "DIALOG_ERROR_MESSAGE");
        } catch (IllegalStateException e) {
            // Do not show dialog in unsafe state
        }
    }
}
