// Stand-in for the Android support library's AppCompatActivity: a plain framework Activity whose
// toolbar becomes the action bar, and whose support fragment manager wraps the framework one.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    private FragmentManager supportFragmentManager;

    /** Makes the toolbar this activity's action bar; a null toolbar leaves things as they are. */
    public void setSupportActionBar(Toolbar toolbar) {
        // A null toolbar keeps the current bar; the library clears it.
        if (toolbar != null) {
            setActionBar(toolbar);
        }
    }

    /** The activity's framework fragment manager, wrapped once and kept. */
    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }
}
