/*
 * Drives fullscreen through the decor view's system UI visibility. show and hide only request the
 * flags returned by showFlags and hideFlags; the state change arrives later through
 * onSystemUiVisibilityChange. That callback tests the new visibility against fullscreenMask and
 * calls hideActionBar or showActionBar, which update the action bar, the window's FLAG_FULLSCREEN
 * and the visible flag. Subclasses override the three flag methods and the two action-bar hooks.
 */
package org.alretor.android.videorss.fullscreen;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class SystemUiFullscreen extends FullscreenBase implements
        View.OnSystemUiVisibilityChangeListener {

    final View decorView;

    SystemUiFullscreen(Activity activity, int fullscreenMode, int fullscreenFlags, FullscreenCallback callback) {
        super(activity, fullscreenMode, fullscreenFlags, callback);
        decorView = activity.getWindow().getDecorView();
        // Registered once in the constructor. The listener also fires when the system itself
        // changes the bars, which keeps visible in step.
        decorView.setOnSystemUiVisibilityChangeListener(this);
    }

    @Override
    final void show() {
        decorView.setSystemUiVisibility(showFlags());
    }

    @Override
    final void hide() {
        decorView.setSystemUiVisibility(hideFlags());
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & fullscreenMask()) != 0) {
            hideActionBar();
        } else {
            showActionBar();
        }
    }

    protected void showActionBar() {
        final ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        visible = true;
    }

    protected void hideActionBar() {
        final ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        visible = false;
    }

    protected int showFlags() {
        return 0;
    }

    protected int hideFlags() {
        return View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }

    protected int fullscreenMask() {
        return View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }

}
