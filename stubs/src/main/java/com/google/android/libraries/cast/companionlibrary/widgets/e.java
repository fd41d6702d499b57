// Stand-in for the builder of the cast companion library's introductory overlay (b): the cast
// button item it points out, and b() to have a touch dismiss it.
package com.google.android.libraries.cast.companionlibrary.widgets;

import android.content.Context;
import android.view.MenuItem;

public final class e {
    private final Context context;
    private MenuItem item;
    private boolean dismissOnTouch;

    public e(Context context) {
        this.context = context;
    }

    /** Sets the cast button item to point out. */
    public e a(MenuItem item) {
        this.item = item;
        return this;
    }

    /** Makes a touch on the overlay dismiss it. */
    public e b() {
        dismissOnTouch = true;
        return this;
    }

    /** Builds the overlay; b.a() shows it. */
    public b a() {
        return new b(context, item, dismissOnTouch);
    }
}
