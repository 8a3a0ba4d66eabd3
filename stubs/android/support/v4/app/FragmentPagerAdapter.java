// Stand-in for the Android support library's FragmentPagerAdapter: each page is a fragment, added
// into the pager through the fragment manager; the page object is the fragment.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment shown as page {@code position}. */
    public abstract Fragment getItem(int position);

    /**
     * Adds the page's fragment into the container (the pager, found by its id) and runs the
     * transaction at once, so the fragment's view lands in the activity's view tree as soon as the
     * fragment gets its view.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        if (!fragment.isAdded()) {
            android.app.FragmentManager fm = manager.frameworkManager();
            fm.beginTransaction().add(container.getId(), fragment).commit();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /** Removes the page's fragment, and so its view, from the pager. */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        android.app.FragmentManager fm = manager.frameworkManager();
        // Removes the fragment, whereas the library's adapter only detaches it and keeps it in the
        // manager.
        fm.beginTransaction().remove((Fragment) object).commit();
        fm.executePendingTransactions();
    }
}
