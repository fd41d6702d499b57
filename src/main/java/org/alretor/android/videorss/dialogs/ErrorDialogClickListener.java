/*
 * Forwards a press of the error dialog's Close button to the target fragment as onDone when that
 * fragment implements DoneListener.
 */
package org.alretor.android.videorss.dialogs;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import org.alretor.android.videorss.fragments.listeners.DoneListener;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final ErrorDialogFragment fragment;
    ErrorDialogClickListener(ErrorDialogFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With no target, or a target that is not a DoneListener, the press only closes the dialog
        // through default AlertDialog handling.
        Fragment target = this.fragment.getTargetFragment();
        if (target instanceof DoneListener) {
            ((DoneListener) target).onDone();
        }
    }
}
