// Stand-in for the analytics kit (Answers): an event sent to it is written to the Android log.
package com.b.a.a;

import android.util.Log;

public final class a_2 {
    private static final String TAG = "Analytics";
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    /** The one instance. */
    public static a_2 c() {
        return INSTANCE;
    }

    /** Sends an event. */
    public void a(s event) {
        Log.i(TAG, event.toString());
    }
}
