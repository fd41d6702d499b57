/*
 * Runnable that, when run, tells the fragment's message adapter its data changed, so the list
 * redraws from it.
 */
package org.alretor.android.videorss.fragments;

final class AdapterRefresher implements Runnable {
    private final NewsMessagesFragment fragment;

    AdapterRefresher(NewsMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
