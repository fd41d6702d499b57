/*
 * Shows a themed yes/no confirmation. The answer reaches the target fragment through
 * RemoveOldYesClickListener and RemoveOldNoClickListener, which each close the dialog afterwards.
 */
package org.alretor.android.videorss.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import org.alretor.android.videorss.R;

public final class RemoveOldDialogFragment extends BaseDialogFragment {

    /**
     * No arguments are needed, so the bundle stays empty.
     */
    public static RemoveOldDialogFragment newInstance() {
        RemoveOldDialogFragment fragment = new RemoveOldDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public RemoveOldDialogFragment() {
        super();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = createThemedBuilder();

        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(getString(R.string.confirmation_title));
        // Title and text come only from string resources, so every instance asks the same
        // question.
        builder.setMessage(getString(R.string.confirmation_text));
        // Yes calls onRemoveOldAccepted and No calls onRemoveOldDeclined on a RemoveOldListener target. Without such a target,
        // either button only closes the dialog.
        builder.setPositiveButton(getString(R.string.yes), new RemoveOldYesClickListener(this));
        builder.setNegativeButton(getString(R.string.no), new RemoveOldNoClickListener(this));

        // A screen view is recorded each time onCreateDialog runs, including each time the dialog
        // is rebuilt.
        tracker.trackScreen("RemoveOldDialogFragment");
        return builder.create();
    }
}
