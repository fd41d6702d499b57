/*
 * Shows an error message in a themed alert with one Close button. The message comes from the
 * newInstance arguments, and the button reports back through ErrorDialogClickListener.
 */
package org.alretor.android.videorss.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import org.alretor.android.videorss.R;

public final class ErrorDialogFragment extends BaseDialogFragment {

    public static ErrorDialogFragment newInstance(String errorMessage) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString("errorMessage", errorMessage);
        fragment.setArguments(args);
        return fragment;
    }

    public ErrorDialogFragment() {
        super();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = createThemedBuilder();

        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(getString(R.string.error_title));
        // This needs the arguments set by newInstance. A missing key yields null, and the dialog
        // then has no message body.
        builder.setMessage(getArguments().getString("errorMessage"));
        builder.setPositiveButton(getString(R.string.close), new ErrorDialogClickListener(this));
        return builder.create();
    }
}
