/*
 * Updates the message list when run. An Integer 1 only refreshes the existing adapter; an
 * ArrayList is shown as given; anything else reloads the channel's messages from MessageDatabase
 * and pads them with empty items. Each path that reaches the adapter ends by stopping the refresh
 * indicator and dismissing the progress dialog.
 */
package org.alretor.android.videorss.fragments;

import android.app.Activity;

import org.alretor.android.videorss.data.MessageDatabase;
import org.alretor.android.videorss.data.MessageItem;

import java.util.ArrayList;

final class ResultListUpdater implements Runnable {
    private final NewsMessagesFragment fragment;
    private final Object result;

    ResultListUpdater(NewsMessagesFragment fragment, Object result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void run() {
        ArrayList<MessageItem> list = null;
        if (result instanceof Integer) {
            // Any other Integer, like null, leaves list null and so triggers a reload from the
            // database.
            if ((Integer) result == 1) {
                fragment.adapter.notifyDataSetChanged();

                // Stop message list refresh progress
                fragment.setRefreshing(false);

                // Dismiss progress dialog
                fragment.dismissProgressDialog();
                return;
            }
        } else if (result instanceof ArrayList) {
            list = (ArrayList<MessageItem>) result;
        }

        if (list == null) {
            final Activity activity = fragment.getActivity();
            // When detached, this returns without stopping the refresh indicator or dismissing the
            // dialog.
            if (activity == null) return;

            list = MessageDatabase.loadMessages(activity, fragment.channel.getChannelId(),
                    fragment.settings.getHistoryLength());

            // Insert an empty item after every 10 messages
            int lastPageOffset = 0;
            // For 12 messages: one empty item goes in at index 10, lastPageOffset becomes 10, and
            // 13 - 10 = 3 is not above 3, so no trailing item follows.
            for (int i = 1; i <= list.size() / 10; i++) {
                int position = i * 10;
                lastPageOffset = position;
                list.add(position, new MessageItem((byte) 0));
            }

            // Add the last empty view
            if (lastPageOffset == 0 ||
                    list.size() - lastPageOffset > 3) {
                // For 5 messages the loop never runs, lastPageOffset stays 0, and this single
                // empty item is appended.
                list.add(new MessageItem((byte) 0));
            }
        }

        fragment.adapter.setMessages(list);

        // Highlight the selected item in the list
        if (!fragment.messageBus.getFilter().equals("")) {
            fragment.adapter.setFilter(fragment.messageBus.getFilter());
        }

        // Stop message list refresh progress
        fragment.setRefreshing(false);

        // Dismiss progress dialog
        fragment.dismissProgressDialog();
    }
}
