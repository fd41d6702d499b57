package org.alretor.android.videorss.dialogs;

import android.content.DialogInterface;

/**
 * Connects the progress dialog's Cancel button to the bound download service.
 */
final class DownloadCancelClickListener implements DialogInterface.OnClickListener {
    final DownloadProgressDialogFragment fragment;
    DownloadCancelClickListener(DownloadProgressDialogFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // downloadService is null until onServiceConnected runs, so a tap before binding completes
        // only closes the dialog.
        if (this.fragment.downloadService != null) {
            this.fragment.downloadService.cancel();
        }
    }
}
