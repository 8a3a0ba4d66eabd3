// Plain stand-in for Fabric (obfuscated name c; no Fabric: nothing is reported anywhere). It only
// records the kits it was first started with; later starts change nothing.
package io.a.a.a;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class c {

    private static List<Object> kits;

    private c() {
    }

    /** Starts Fabric with {@code startedKits} once: they are recorded, nothing is sent. */
    public static synchronized void a(Context context, Object... startedKits) {
        if (kits == null) {
            kits = Arrays.asList(startedKits.clone());
        }
    }
}
