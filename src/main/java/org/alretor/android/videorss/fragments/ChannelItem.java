/*
 * A channel row whose count is the number of unviewed messages for its feed id. The count is read
 * from the message database when the row is built and again on each refresh.
 */
package org.alretor.android.videorss.fragments;

import android.support.v4.app.FragmentActivity;

import org.alretor.android.videorss.data.MessageDatabase;

final class ChannelItem
        extends ListItem {
    int channelId;
    int feedId;

    public ChannelItem(ChannelsFragment fragment, int titleRes, int descriptionRes, int iconRes, int channelId, int feedId) {
        super(fragment, titleRes, descriptionRes, iconRes);
        this.channelId = channelId;
        this.feedId = feedId;
        updateUnread(true);
    }

    @Override
    public final void refresh() {
        updateUnread(false);
    }

    /**
     * A refresh that finds a changed count marks the row highlighted so the adapter animates the
     * counter; the first read never highlights. Example: 3 unviewed, then 5 on refresh sets the
     * flag, and a later refresh still at 5 clears it. While detached, count and flag keep their
     * values.
     */
    private void updateUnread(boolean firstTime) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        int newCount = MessageDatabase.countUnviewedInChannel(activity, feedId);
        if ((count != newCount) && (!firstTime)) {
            highlighted = true;
        } else {
            highlighted = false;
        }
        count = newCount;
    }
}
