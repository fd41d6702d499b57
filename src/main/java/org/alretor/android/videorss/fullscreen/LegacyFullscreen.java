/*
 * Strategy for devices without system-UI flags. It toggles the window's FLAG_FULLSCREEN directly
 * and sets visible at once, because no visibility listener reports back. At NO_FULLSCREEN level,
 * show and hide do nothing.
 */
package org.alretor.android.videorss.fullscreen;

import android.app.Activity;
import android.view.WindowManager;

final class LegacyFullscreen extends FullscreenBase {

    LegacyFullscreen(Activity activity) {
        super(activity, FULLSCREEN_LAYOUT, 5638, null);
        // When bit 1 of the flags is set, the window is laid out over the whole screen, ignoring
        // decorations, before any toggling happens.
        if ((flags & 1) != 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    final void show() {
        if (level > NO_FULLSCREEN) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            visible = true;
        }
    }

    @Override
    final void hide() {
        if (level > NO_FULLSCREEN) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            visible = false;
        }
    }

}
