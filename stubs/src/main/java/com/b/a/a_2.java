// Stand-in for the crash-reporting kit (Crashlytics): a throwable reported to it is written to the
// Android log.
package com.b.a;

import android.util.Log;

public final class a_2 {
    private static final String TAG = "CrashReport";

    /** Reports a caught throwable. */
    public static void a(Throwable throwable) {
        Log.e(TAG, "Caught: " + throwable, throwable);
    }
}
