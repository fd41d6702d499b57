// Stand-in for the crash-reporting and analytics service's entry point (Fabric): starting it with
// its kits only records that it was started, with which context and kits.
package a.a.a.a;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class f {
    private static boolean initialized;
    /** The context and kits of the last start; null and empty until then. */
    public static Context context;
    public static List<Object> kits = Collections.emptyList();

    private f() {
    }

    /** Starts the service with the given kits. */
    public static void a(Context context, Object... kits) {
        f.context = context.getApplicationContext();
        f.kits = Collections.unmodifiableList(Arrays.asList(kits.clone()));
        initialized = true;
    }

    /** Whether the service has been started. */
    public static boolean f() {
        return initialized;
    }
}
