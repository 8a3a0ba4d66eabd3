// Plain stand-in for Fabric (no Fabric: nothing is reported anywhere). It only
// records the kits it was first started with; later starts change nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class Fabric {

    private static List<Object> kits;

    private Fabric() {
    }

    /** Starts Fabric with {@code startedKits} once: they are recorded, nothing is sent. */
    public static synchronized void with(Context context, Object... startedKits) {
        if (kits == null) {
            kits = Arrays.asList(startedKits.clone());
        }
    }
}
