/*
 * Saves a received message under the channel id found in the fragment's arguments, then sends
 * updateView to the fragment.
 */
package org.alretor.android.videorss.fragments;

import org.alretor.android.videorss.data.MessageDatabase;
import org.alretor.android.videorss.data.MessageItem;

final class FeedUpdateRunnable implements Runnable {
    final Object data;
    final BaseFragment fragment;

    FeedUpdateRunnable(BaseFragment fragment, Object data) {
        this.data = data;
        this.fragment = fragment;
    }

    public final void run() {
        // Only MessageItem data is saved, and only when arguments exist; a missing
        // "current_chanel" key saves under -1.
        if ((data instanceof MessageItem) && fragment.getArguments() != null) {
            MessageDatabase.saveMessage(fragment.getActivity(), (MessageItem) data,
                    fragment.getArguments().getLong("current_chanel", -1L), true);
            fragment.onEvent("updateView", null);
        }
    }
}
