/*
 * Handles a tap on one category row. The chosen string goes to the target fragment when it is a
 * MessageListener, the choice is tracked, and the dialog closes.
 */
package org.alretor.android.videorss.dialogs;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import org.alretor.android.videorss.fragments.listeners.MessageListener;

final class CategorySelectorClickListener implements DialogInterface.OnClickListener {
    final CategorySelectorDialogFragment fragment;
    final String[] items;
    CategorySelectorClickListener(CategorySelectorDialogFragment fragment, String[] items) {
        this.fragment = fragment;
        this.items = items;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
            try {
                Fragment target = this.fragment.getTargetFragment();
                if (target instanceof MessageListener) {
                    ((MessageListener) target).onMessage(items[which]);
                    // This runs only after a listener has received the choice, using the tracker
                    // that onAttach injected.
                    this.fragment.tracker.trackEvent("CategorySelectorDialogFragment", "category:" + items[which]);
                }
                // An exception, such as one thrown by onMessage, is swallowed and skips this
                // dismiss.
                dialog.dismiss();
            } catch (Exception e) {/*ignore*/}
    }
}
