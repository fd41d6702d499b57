package org.alretor.android.videorss.fragments;

import org.alretor.android.videorss.R;
import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.Pair;

/**
 * Turns an error event into an error dialog. The data is either a String code or a Pair whose
 * value is the code. A non-empty label is added as the system message.
 */
final class ErrorMessageRunnable implements Runnable {
    final BaseFragment fragment;

    final Object data;

    ErrorMessageRunnable(BaseFragment fragment2, Object data2) {
        fragment = fragment2;
        data = data2;
    }

    public final void run() {
        fragment.dismissProgressDialog();
        final Object data2 = data;
        try {
            if (data2 instanceof String) {
                String sender = (String) data2;
                // Codes other than cantConnect and cantSave show no dialog.
                if (sender.equals(EventListener.cantConnect)) {
                    fragment.showDialogWithMessage(1, fragment.getString(R.string.error_connect));
                } else if (sender.equals(EventListener.cantSave)) {
                    fragment.showDialogWithMessage(1, fragment.getString(R.string.error_save));
                }
            } else if (data2 instanceof Pair) {
                Pair pair = (Pair) data2;
                if (pair.getValue() instanceof String) {
                    String sender2 = (String) pair.getValue();
                    if (sender2.equals(EventListener.cantConnect)) {
                        String errorMessage = fragment.getString(R.string.error_connect);
                        if ((pair.getLabel() != null) && (!pair.getLabel().equals(""))) {
                            errorMessage = errorMessage + "\n" + fragment.getString(R.string.system_message) + " " + pair.getLabel();
                        }
                        fragment.showDialogWithMessage(1, errorMessage);
                    } else if (sender2.equals(EventListener.cantSave)) {
                        String errorMessage = fragment.getString(R.string.error_save);
                        if ((pair.getLabel() != null) && (!pair.getLabel().equals(""))) {
                            errorMessage = errorMessage + "\n" + fragment.getString(R.string.system_message) + " " + pair.getLabel();
                        }
                        fragment.showDialogWithMessage(1, errorMessage);
                    }
                }
            }
        } catch (Exception ignored1) {
        }
        // This runs after every error, even when no dialog was shown or showing it threw.
        fragment.onEvent("updateView", null);
    }
}
