package org.alretor.android.videorss.dialogs;

import android.content.DialogInterface;

final class DownloadCancelClickListener implements DialogInterface.OnClickListener {
    final DownloadProgressDialogFragment dialog;
    DownloadCancelClickListener(DownloadProgressDialogFragment fragment) {
        this.dialog = fragment;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A press before the service connects cancels nothing, though the AlertDialog button still
        // closes the dialog.
        if (this.dialog.downloadService != null) {
            this.dialog.downloadService.cancel();
        }
    }
}
