/*
 * Sends a Yes answer to the target fragment as onRemoveOldAccepted when it implements
 * RemoveOldListener, then closes the dialog.
 */
package org.alretor.android.videorss.dialogs;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import org.alretor.android.videorss.fragments.listeners.RemoveOldListener;

final class RemoveOldYesClickListener implements DialogInterface.OnClickListener {
    final RemoveOldDialogFragment fragment;
    RemoveOldYesClickListener(RemoveOldDialogFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
            try {
                Fragment target = this.fragment.getTargetFragment();
                if (target instanceof RemoveOldListener) {
                    ((RemoveOldListener) target).onRemoveOldAccepted();
                }
                // Dismiss runs even without a listener target. An exception from
                // onRemoveOldAccepted is swallowed and skips it.
                dialog.dismiss();
            } catch (Exception e) {/*ignore*/}
    }
}
