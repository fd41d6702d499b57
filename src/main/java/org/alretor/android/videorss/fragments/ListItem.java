package org.alretor.android.videorss.fragments;

import android.content.Intent;

/**
 * Base list row. The fragment must be attached when a row is built, because the strings are
 * resolved through its activity.
 */
class ListItem {
    int count;
    final ChannelsFragment fragment;
    boolean highlighted;
    String title;
    String description;
    int iconRes;
    Intent intent;

    public ListItem(ChannelsFragment fragment2, int title, int description, int icon) {
        fragment = fragment2;
        highlighted = false;
        this.title = fragment2.getActivity().getString(title);
        // A description of -1 means the row has none, and description stays null.
        if (description != -1) {
            this.description = fragment2.getActivity().getString(description);
        }
        iconRes = icon;
        intent = null;
    }

    /**
     * By default refresh does nothing. ChannelItem overrides it to recount unread messages.
     */
    public void refresh() {
    }
}
