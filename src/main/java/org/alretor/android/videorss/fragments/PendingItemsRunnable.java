/*
 * Hands every queued item in fragment.pendingDownloads to startDownload as one batch when run.
 */
package org.alretor.android.videorss.fragments;

import org.alretor.android.videorss.data.MessageItem;

import java.util.ArrayList;

final class PendingItemsRunnable implements Runnable {
    private final NewsMessagesFragment fragment;

    PendingItemsRunnable(NewsMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final ArrayList<MessageItem> list = new ArrayList<>();
        list.addAll(fragment.pendingDownloads);
        // The queue is emptied before startDownload runs, which receives the copied list instead
        // of the live one.
        fragment.pendingDownloads.clear();
        fragment.startDownload(list);
    }
}
