/*
 * Turns an error event into an error dialog on the UI thread. The data is either a plain error
 * code string or a Pair whose value is the code and whose label is extra system text. Only the
 * can't-connect and can't-save codes produce a dialog. Other codes and data types only dismiss the
 * progress dialog.
 */
package org.alretor.android.videorss.fragments;

import org.alretor.android.videorss.R;
import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.Pair;

final class ErrorMessageRunnable implements Runnable {
    final BaseFragment fragment;

    final Object data;

    ErrorMessageRunnable(BaseFragment fragment, Object data) {
        this.fragment = fragment;
        this.data = data;
    }

    public final void run() {
        // The progress dialog is dismissed even when no error dialog follows.
        fragment.dismissProgressDialog();
        try {
            if (data instanceof String) {
                String code = (String) data;
                if (code.equals(EventListener.cantConnect)) {
                    fragment.showDialogWithMessage(1, fragment.getString(R.string.error_connect));
                } else if (code.equals(EventListener.cantSave)) {
                    fragment.showDialogWithMessage(1, fragment.getString(R.string.error_save));
                }
            } else if (data instanceof Pair) {
                Pair pair = (Pair) data;
                if (pair.getValue() instanceof String) {
                    String code = (String) pair.getValue();
                    if (code.equals(EventListener.cantConnect)) {
                        String errorMessage = fragment.getString(R.string.error_connect);
                        // A null or empty label is left out. Otherwise the message becomes the
                        // error text, a newline, the system-message text, a space and the label.
                        if ((pair.getLabel() != null) && (!pair.getLabel().equals(""))) {
                            errorMessage = errorMessage + "\n" + fragment.getString(R.string.system_message) + " " + pair.getLabel();
                        }
                        fragment.showDialogWithMessage(1, errorMessage);
                    } else if (code.equals(EventListener.cantSave)) {
                        String errorMessage = fragment.getString(R.string.error_save);
                        if ((pair.getLabel() != null) && (!pair.getLabel().equals(""))) {
                            errorMessage = errorMessage + "\n" + fragment.getString(R.string.system_message) + " " + pair.getLabel();
                        }
                        fragment.showDialogWithMessage(1, errorMessage);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Sent after every error, whether or not a dialog was shown, so a subclass onEvent can
        // refresh its view; BaseFragment itself ignores this event.
        fragment.onEvent("updateView", null);
    }
}
