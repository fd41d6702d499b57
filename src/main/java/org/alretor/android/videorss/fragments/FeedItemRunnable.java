package org.alretor.android.videorss.fragments;

import org.alretor.android.videorss.data.MessageItem;

/**
 * Holds one item until run, so the openVideo call can be posted and made later.
 */
final class FeedItemRunnable implements Runnable {
    private final NewsMessagesFragment fragment;
    private final MessageItem item;

    FeedItemRunnable(NewsMessagesFragment fragment, MessageItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void run() {
        fragment.openVideo(item, true);
    }
}
