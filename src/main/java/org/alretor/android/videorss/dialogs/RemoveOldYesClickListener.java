package org.alretor.android.videorss.dialogs;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import org.alretor.android.videorss.fragments.listeners.PageListener;

final class RemoveOldYesClickListener implements DialogInterface.OnClickListener {
    final RemoveOldDialogFragment dialog;
    RemoveOldYesClickListener(RemoveOldDialogFragment fragment) {
        this.dialog = fragment;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
            // Exceptions from the target are swallowed and skip dismiss(). The AlertDialog button
            // still closes the dialog by default.
            try {
                Fragment fragment = this.dialog.getTargetFragment();
                if (fragment instanceof PageListener) {
                    ((PageListener) fragment).onRemoveOldAccepted();
                }
                dialog.dismiss();
            } catch (Exception e) {/*ignore*/}
    }
}
