/*
 * Calls the owning controller's hide. The controller keeps a single instance so its handler can
 * remove the pending post by identity.
 */
package org.alretor.android.videorss.fullscreen;

final class HideRunnable implements Runnable {

    final FullscreenController owner;

    HideRunnable(FullscreenController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.hide();
    }
}
