/*
 * Abstract base for the fullscreen strategies. It holds the activity, mode level, flag bits and
 * callback that subclasses read, plus a visible flag that subclasses update and the controller
 * reads.
 */
package org.alretor.android.videorss.fullscreen;

import android.app.Activity;

abstract class FullscreenBase {

    boolean visible = true;

    final Activity activity;
    final int level;
    final int flags;
    final FullscreenCallback callback;

    /**
     * Subclasses compare mode levels with >, >= and ==, so their order matters: NO_FULLSCREEN <
     * FULLSCREEN < FULLSCREEN_LAYOUT.
     */
    public static final int NO_FULLSCREEN = 0;
    public static final int FULLSCREEN = 2;
    public static final int FULLSCREEN_LAYOUT = 3;

    public static final int NO_SYSTEM_BACKGROUNDS = 1 << 1;

    FullscreenBase(Activity activity, int fullscreenMode, int fullscreenFlags, FullscreenCallback callback) {
        this.activity = activity;
        this.level = fullscreenMode;
        this.flags = fullscreenFlags;
        this.callback = callback;
    }

    abstract void show();

    abstract void hide();

}
