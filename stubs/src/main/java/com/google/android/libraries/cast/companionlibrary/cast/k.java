// Stand-in for the cast companion library's manager (a singleton). No real device is reached: a
// device counts as connected while the public field `device` holds it, which is null until a
// test (or t(), reconnecting the last session) sets it. The manager keeps its registered
// consumers, the media it was last asked to play, the player state it would report and the
// volume the volume keys set.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.cast.CastDevice;
import com.google.android.libraries.cast.companionlibrary.cast.a.c;

import java.util.ArrayList;
import java.util.List;

public final class k {
    // Player states as reported by U(), and idle reasons as reported by W().
    private static final int PLAYER_STATE_UNKNOWN = 0;
    private static final int PLAYER_STATE_IDLE = 1;
    private static final int PLAYER_STATE_PLAYING = 2;
    private static final int IDLE_REASON_NONE = 0;

    private static k instance;

    public final Context context;
    public final CastConfiguration configuration;
    /** The connected device; null while none is connected. */
    public CastDevice device;
    /** The device of the session k() last ended; t() reconnects to it. */
    public CastDevice lastDevice;
    /** The receiver's player state while connected (1 idle, 2 playing, 3 paused, 4 buffering). */
    public int playerState = PLAYER_STATE_IDLE;
    /** Why the receiver's player is idle (0 none, 1 finished, 2 canceled, 3 interrupted, 4 error). */
    public int idleReason = IDLE_REASON_NONE;
    /** The media last handed to a(Context, Bundle); null until then. */
    public Bundle media;
    /** The receiver's volume, from 0 to 1. */
    public double volume = 0.5d;
    /** How many screens using the manager are showing (f() adds one, g() removes one). */
    public int visibleScreens;
    public final List<c> consumers = new ArrayList<>();

    private k(Context context, CastConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    /** Initialises the manager; each call replaces the previous one. */
    public static void a(Context context, CastConfiguration configuration) {
        instance = new k(context.getApplicationContext(), configuration);
    }

    /** The manager; a(Context, CastConfiguration) must have run first. */
    public static k C() {
        if (instance == null) {
            throw new IllegalStateException("The cast manager has not been initialised");
        }
        return instance;
    }

    /** Reconnects to the device of the last session when none is connected. */
    public void t() {
        if (device == null && lastDevice != null) {
            device = lastDevice;
        }
    }

    /** Whether a device is connected. */
    public boolean i() {
        return device != null;
    }

    /** The player state, 0 (unknown) while no device is connected. */
    public int U() {
        return device != null ? playerState : PLAYER_STATE_UNKNOWN;
    }

    /** The reason the player is idle. */
    public int W() {
        return idleReason;
    }

    /** Ends the session: the device is disconnected and the consumers are told. */
    public void k() {
        if (device != null) {
            lastDevice = device;
        }
        device = null;
        playerState = PLAYER_STATE_IDLE;
        idleReason = IDLE_REASON_NONE;
        for (c consumer : new ArrayList<>(consumers)) {
            consumer.a();
        }
    }

    /** A screen using the manager became visible. */
    public void f() {
        visibleScreens++;
    }

    /** A screen using the manager was hidden. */
    public void g() {
        if (visibleScreens > 0) {
            visibleScreens--;
        }
    }

    /** Registers a consumer. */
    public void a(c consumer) {
        if (!consumers.contains(consumer)) {
            consumers.add(consumer);
        }
    }

    /** Unregisters a consumer. */
    public void b(c consumer) {
        consumers.remove(consumer);
    }

    /** Returns the menu's cast button item with the given id, adding it if the menu lacks it. */
    public MenuItem a(Menu menu, int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item == null) {
            item = menu.add(Menu.NONE, itemId, Menu.NONE, "Cast");
        }
        return item;
    }

    /** Keeps the media to play; on a connected device it starts playing. */
    public void a(Context context, Bundle media) {
        this.media = media;
        if (device != null) {
            playerState = PLAYER_STATE_PLAYING;
            idleReason = IDLE_REASON_NONE;
        }
    }

    /**
     * Handles the volume keys while a device is connected: a key press moves the volume by step.
     * Returns whether the key was handled.
     */
    public boolean a(KeyEvent event, double step) {
        int keyCode = event.getKeyCode();
        if (device == null
                || (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN)) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            double change = keyCode == KeyEvent.KEYCODE_VOLUME_UP ? step : -step;
            volume = Math.max(0d, Math.min(1d, volume + change));
        }
        return true;
    }
}
