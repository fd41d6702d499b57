// Stand-in for the cast companion library's introductory overlay: a dimmed view over the activity
// that points out the cast button. a() shows it by adding it to the activity's decor view; built
// by e.
package com.google.android.libraries.cast.companionlibrary.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class b extends FrameLayout {
    /** The cast button item the overlay points out. */
    public final MenuItem item;
    /** Whether a touch on the overlay dismisses it. */
    public final boolean dismissOnTouch;

    b(Context context, MenuItem item, boolean dismissOnTouch) {
        super(context);
        this.item = item;
        this.dismissOnTouch = dismissOnTouch;
        setBackgroundColor(Color.argb(0xB0, 0, 0, 0));
        if (dismissOnTouch) {
            setOnClickListener(view -> dismiss());
        }
    }

    /** Shows the overlay over the whole window of its activity; does nothing without one. */
    public void a() {
        Activity activity = findActivity(getContext());
        if (activity == null || getParent() != null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
