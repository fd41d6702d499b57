package org.alretor.android.videorss.fragments;

/**
 * Posts a refreshing-state change for fragment.refreshLayout, so the call can be run on the UI
 * thread.
 */
final class SwitchStateRunnable implements Runnable {
    final NewsMessagesFragment fragment;
    final boolean visible;

    SwitchStateRunnable(NewsMessagesFragment fragment2, boolean visible2) {
        fragment = fragment2;
        visible = visible2;
    }

    public final void run() {
        fragment.refreshLayout.setRefreshing(visible);
    }
}
