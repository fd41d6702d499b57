/*
 * Adds immersive mode to the Jelly Bean hide flags at FULLSCREEN_LAYOUT level, so the hidden bars
 * survive ordinary touches.
 */
package org.alretor.android.videorss.fullscreen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.KITKAT)
final class KitKatFullscreen extends JellyBeanFullscreen {

    KitKatFullscreen(Activity activity) {
        super(activity);
    }

    @Override
    protected final int hideFlags() {
        int hideFlags = super.hideFlags();
        if (level == FULLSCREEN_LAYOUT) {
            // A set NO_SYSTEM_BACKGROUNDS bit selects the sticky variant, whose bars hide again by
            // themselves after an edge swipe; otherwise plain immersive is used.
            hideFlags |= (flags & NO_SYSTEM_BACKGROUNDS) != 0
                    ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    : View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        return hideFlags;
    }

}
