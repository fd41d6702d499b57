/*
 * Posted to the UI thread so that every row requeries its count and the list redraws; the
 * fragment's adapter must already exist.
 */
package org.alretor.android.videorss.fragments;

final class ChannelsRefreshRunnable implements Runnable {
    final ChannelsFragment fragment;

    ChannelsRefreshRunnable(ChannelsFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        fragment.adapter.refreshItems();
    }
}
