// Stand-in for the Android support library's FragmentPagerAdapter (obfuscated name v): each page is
// a fragment, added into the pager through the fragment manager; the page object is the fragment.
package android.support.v4.b;

import android.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.aa;
import android.view.View;
import android.view.ViewGroup;

public abstract class v extends aa {

    private final r manager;

    public v(r manager) {
        this.manager = manager;
    }

    /** The fragment shown as page {@code position}. */
    public abstract Fragment a(int position);

    /**
     * Adds the page's fragment into the container (the pager, found by its id) and runs the
     * transaction at once, so the fragment's view lands in the activity's view tree as soon as the
     * fragment gets its view.
     */
    @Override
    public Object a(ViewGroup container, int position) {
        Fragment fragment = a(position);
        if (!fragment.isAdded()) {
            FragmentManager fm = manager.frameworkManager();
            fm.beginTransaction().add(container.getId(), fragment).commit();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    @Override
    public boolean a(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /** Removes the page's fragment, and so its view, from the pager. */
    @Override
    public void a(ViewGroup container, int position, Object object) {
        FragmentManager fm = manager.frameworkManager();
        fm.beginTransaction().remove((Fragment) object).commit();
        fm.executePendingTransactions();
    }
}
