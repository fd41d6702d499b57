/*
 * System-UI strategy that hides navigation at FULLSCREEN level or above and otherwise only applies
 * the low-profile flag. The mask decides which flag, in a reported visibility change, counts as
 * the bars being hidden.
 */
package org.alretor.android.videorss.fullscreen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class IcsFullscreen extends SystemUiFullscreen {

    IcsFullscreen(Activity activity, int fullscreenMode, int fullscreenFlags) {
        super(activity, FULLSCREEN_LAYOUT, 5638, null);
    }

    @Override
    protected final int fullscreenMask() {
        // Example: at FULLSCREEN_LAYOUT (3 ≥ 2), a change that carries HIDE_NAVIGATION makes the
        // listener call hideActionBar.
        return level >= FULLSCREEN ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }

    @Override
    protected int hideFlags() {
        int hideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;

        if (level >= FULLSCREEN) {
            hideFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        return hideFlags;
    }

    @Override
    protected int showFlags() {
        return 0;
    }
}
