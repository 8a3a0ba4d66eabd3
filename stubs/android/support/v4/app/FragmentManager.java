// Stand-in for the Android support library's FragmentManager: a wrapper around
// the activity's framework FragmentManager, through which page adapters and dialogs add fragments.
package android.support.v4.app;

/**
 * No beginTransaction, unlike the library's.
 */
public class FragmentManager {

    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** The wrapped framework manager. */
    public android.app.FragmentManager frameworkManager() {
        return manager;
    }
}
