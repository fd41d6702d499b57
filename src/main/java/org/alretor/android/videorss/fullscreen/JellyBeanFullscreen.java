/*
 * Adds layout flags to the ICS flags so content is laid out behind the system bars in both the
 * shown and hidden states, which keeps the layout stable across toggles, and adds
 * SYSTEM_UI_FLAG_FULLSCREEN when hiding. Its action-bar hooks touch the action bar only at
 * NO_FULLSCREEN and, unlike the parent's hooks, leave window FLAG_FULLSCREEN unchanged; both still
 * record visibility.
 */
package org.alretor.android.videorss.fullscreen;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class JellyBeanFullscreen extends IcsFullscreen {

    JellyBeanFullscreen(Activity activity) {
        super(activity, FULLSCREEN_LAYOUT, 5638);
    }

    @Override
    protected final int showFlags() {
        int showFlags = super.showFlags();
        if (level > NO_FULLSCREEN) {
            showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // At FULLSCREEN or above, content also extends under the navigation bar, which matches
            // the hidden navigation that hideFlags requests.
            if (level >= FULLSCREEN) {
                showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        return showFlags;
    }

    @Override
    protected int hideFlags() {
        int hideFlags = super.hideFlags();
        if (level > NO_FULLSCREEN) {
            hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (level >= FULLSCREEN) {
                hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        return hideFlags;
    }

    @Override
    protected final void showActionBar() {
        if (level == NO_FULLSCREEN) {
            final ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
        // Set at every level so that isVisible and toggle follow the system UI even when the
        // action bar is left alone.
        visible = true;
    }

    @Override
    protected final void hideActionBar() {
        if (level == NO_FULLSCREEN) {
            final ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        visible = false;
    }

}
