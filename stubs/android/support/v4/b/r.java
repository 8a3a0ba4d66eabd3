// Stand-in for the Android support library's FragmentManager (obfuscated name r): a wrapper around
// the activity's framework FragmentManager, through which page adapters and dialogs add fragments.
package android.support.v4.b;

import android.app.FragmentManager;

public class r {

    private final FragmentManager manager;

    public r(FragmentManager manager) {
        this.manager = manager;
    }

    /** The wrapped framework manager. */
    public FragmentManager frameworkManager() {
        return manager;
    }
}
