// Stand-in for the Android support library's PagerAdapter: tells a ViewPager
// how many pages there are, makes and removes each page, and gives each page's title.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Has no notifyDataSetChanged, unlike the library's adapter.
 */
public abstract class PagerAdapter {

    /** Makes page {@code position} inside {@code container} and returns the object that stands for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** The number of pages. */
    public abstract int getCount();

    /** Whether {@code view} is the view of the page object {@code object}. */
    public abstract boolean isViewFromObject(View view, Object object);

    /** Removes page {@code position}, made earlier as {@code object}, from {@code container}. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /** The title of page {@code position}; none by default. */
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
