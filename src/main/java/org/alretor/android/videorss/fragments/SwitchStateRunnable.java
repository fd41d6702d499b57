/*
 * Posted to the UI thread to turn the messages fragment's pull-to-refresh indicator on or off, as
 * refreshing says.
 */
package org.alretor.android.videorss.fragments;

final class SwitchStateRunnable implements Runnable {
    final NewsMessagesFragment fragment;
    final boolean refreshing;

    SwitchStateRunnable(NewsMessagesFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    public final void run() {
        fragment.refreshLayout.setRefreshing(refreshing);
    }
}
