/*
 * Posted to the UI thread to show the download progress dialog, id 3, for an auto download pass.
 */
package org.alretor.android.videorss.fragments;

final class DownloadDialogRunnable implements Runnable {
    final AutoDownloadFragment fragment;

    DownloadDialogRunnable(AutoDownloadFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        fragment.showDialog(3);
    }
}
