/*
 * Picks one fullscreen strategy from the device's API level at construction and forwards show,
 * hide and toggle to it, with isVisible reading the strategy's visible flag. The newest matching
 * branch wins: KitKat, then Jelly Bean, ICS, Honeycomb system-UI flags, and window flags on older
 * devices. show and hide first remove any hideRunnable still queued on the main-looper handler, so
 * a pending delayed hide cannot run after an explicit call.
 */
package org.alretor.android.videorss.fullscreen;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

public final class FullscreenController {

    private final AppCompatActivity activity;
    private final FullscreenBase strategy;
    private final Handler handler;
    private final Runnable hideRunnable = new HideRunnable(this);

    public FullscreenController(AppCompatActivity activity) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            strategy = new KitKatFullscreen(this.activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            strategy = new JellyBeanFullscreen(this.activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            strategy = new IcsFullscreen(this.activity, FullscreenBase.FULLSCREEN_LAYOUT, 5638);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            strategy = new SystemUiFullscreen(this.activity, FullscreenBase.FULLSCREEN_LAYOUT, 5638, null);
        } else {
            strategy = new LegacyFullscreen(this.activity);
        }
    }

    public final boolean isVisible() {
        return strategy.visible;
    }

    public final void show() {
        cancelHide();
        strategy.show();
    }

    public final void hide() {
        cancelHide();
        strategy.hide();
    }

    /**
     * Chooses the direction from the strategy's last recorded visible flag, which the system-UI
     * strategies update only when their visibility listener fires.
     */
    public final void toggle() {
        if (strategy.visible) {
            strategy.hide();
        } else {
            strategy.show();
        }
    }

    private void cancelHide() {
        handler.removeCallbacks(hideRunnable);
    }

}
