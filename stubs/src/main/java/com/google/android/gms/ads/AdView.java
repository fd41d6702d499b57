// Stand-in for the ad service's banner view: a plain, empty view that a layout can inflate. It
// keeps the last request it was given and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the request; nothing is fetched. */
    public void a(AdRequest request) {
        this.request = request;
    }
}
