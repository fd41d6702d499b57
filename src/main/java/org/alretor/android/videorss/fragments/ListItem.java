/*
 * A list row: title and optional description resolved from resources at construction, an icon, an
 * unviewed count with a highlight flag, and an optional intent started on click.
 */
package org.alretor.android.videorss.fragments;

import android.content.Intent;

class ListItem {
    int count;
    final ChannelsFragment fragment;
    boolean highlighted;
    String title;
    String description;
    int iconRes;
    Intent intent;

    public ListItem(ChannelsFragment fragment, int titleRes, int descriptionRes, int iconRes) {
        this.fragment = fragment;
        highlighted = false;
        this.title = fragment.getActivity().getString(titleRes);
        // -1 means the row has no description, which then stays null.
        if (descriptionRes != -1) {
            this.description = fragment.getActivity().getString(descriptionRes);
        }
        this.iconRes = iconRes;
        intent = null;
    }

    /**
     * Plain rows have nothing to refresh; ChannelItem overrides this.
     */
    public void refresh() {
    }
}
