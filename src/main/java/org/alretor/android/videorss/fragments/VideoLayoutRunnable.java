/*
 * Forces the player fragment's video view to re-measure and redraw, doing nothing once the view is
 * gone; posted after orientation changes.
 */
package org.alretor.android.videorss.fragments;

final class VideoLayoutRunnable implements Runnable {
    private final VideoPlayerFragment fragment;

    VideoLayoutRunnable(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.videoView != null) {
            fragment.videoView.requestLayout();
            fragment.videoView.invalidate();
        }
    }
}
