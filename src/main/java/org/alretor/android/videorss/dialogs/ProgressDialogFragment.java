/*
 * Shows an indeterminate spinner dialog with a message taken from the newInstance arguments, and
 * records a screen view each time the dialog is built.
 */
package org.alretor.android.videorss.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

public final class ProgressDialogFragment extends BaseDialogFragment {

    public static ProgressDialogFragment newInstance(String text) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("messageText", text);
        // cancelable is always false, and the base constructor also makes the fragment
        // non-cancelable, so Back and outside taps cannot close this dialog and only code can
        // dismiss it.
        args.putBoolean("cancelable", false);
        fragment.setArguments(args);
        return fragment;
    }

    public ProgressDialogFragment() {
        super();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());

        dialog.setMessage(getArguments().getString("messageText"));
        dialog.setIndeterminate(true);
        dialog.setCancelable(getArguments().getBoolean("cancelable"));
        dialog.setCanceledOnTouchOutside(getArguments().getBoolean("cancelable"));

        // tracker is already set, because onAttach injects it before onCreateDialog runs.
        tracker.trackScreen("ProgressDialogFragment");
        return dialog;
    }
}
