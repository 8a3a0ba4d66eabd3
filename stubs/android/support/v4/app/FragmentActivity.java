// Stand-in for the Android support library's FragmentActivity: Glide 3 names this class in its
// overloads, so it only has to exist. The app's activities do not extend it.
package android.support.v4.app;

import android.app.Activity;

/**
 * No getSupportFragmentManager here, unlike the library's.
 */
public class FragmentActivity extends Activity {
}
